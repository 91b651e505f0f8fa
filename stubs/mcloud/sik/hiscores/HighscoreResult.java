package mcloud.sik.hiscores;

/**
 * Stand-in for the vendor's high-score SDK (the real SDK can't be had): one row of an online table.
 */
public class HighscoreResult
{
	private final int m_place;
	private final String m_name;
	private final int m_score;

	public HighscoreResult(int p_place, String p_name, int p_score)
	{
		m_place = p_place;
		m_name = p_name;
		m_score = p_score;
	}

	public int getPlace()
	{
		return m_place;
	}

	public String getName()
	{
		return m_name;
	}

	public int getScore()
	{
		return m_score;
	}
}
