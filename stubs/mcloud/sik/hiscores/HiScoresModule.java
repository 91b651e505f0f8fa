package mcloud.sik.hiscores;

import java.util.Hashtable;
import java.util.Vector;

import mcloud.sik.common.SIK;

/**
 * Stand-in for the vendor's online high-score module (its server can't be had).
 * It plays the server in memory: the scores sent to it are kept per table for as long as
 * the program runs, and the tables it returns are ranked from them. The first upload asks
 * the game for a player name (result 2); sendPendingData then files the pending scores
 * under that name. It answers as a network module does, a moment later and from a thread
 * of its own, through SIK's user. "ForceMode" holds times: lower is better there.
 */
public class HiScoresModule
{
	/** How long an answer takes, in ms. */
	private static final int LATENCY = 400;

	/** Scores received per table name: Vector of Object[] {name, Integer score}. */
	private static final Hashtable s_server = new Hashtable();

	/** The player's name once given; the server remembers it. */
	private static String s_playerName;

	/** Scores waiting for a player name: Object[] {table, Integer score}. */
	private final Vector m_pending = new Vector();

	public void requestPortion(final String p_table, int p_type, final int p_firstPlace, final int p_count, String p_filter)
	{
		new Thread()
		{
			public void run()
			{
				waitForTheNetwork();
				Vector rows = rankedTable(p_table);
				int first = Math.max(1, p_firstPlace);
				int count = Math.max(0, Math.min(p_count, rows.size() - (first - 1)));
				HighscoreResult[] results = new HighscoreResult[count];
				int position = 0;
				for (int i = 0; i < rows.size(); i++)
				{
					Object[] row = (Object[]) rows.elementAt(i);
					if (i >= first - 1 && i < first - 1 + count)
					{
						results[i - (first - 1)] = new HighscoreResult(i + 1, (String) row[0], ((Integer) row[1]).intValue());
					}
					if (position == 0 && row[0].equals(s_playerName))
					{
						position = i + 1;
					}
				}
				IHSUser user = SIK.instance.getSikUser();
				user.returnResultTable(p_table, count, results, position);
				user.notifyNetworkOperation(IHSUser.MODULE_HISCORES, IHSUser.RESULT_OK, null);
			}
		}.start();
	}

	public void sendHS(int p_score, String p_table)
	{
		synchronized (m_pending)
		{
			m_pending.addElement(new Object[] { p_table, new Integer(p_score) });
		}
		if (s_playerName == null)
		{
			new Thread()
			{
				public void run()
				{
					waitForTheNetwork();
					SIK.instance.getSikUser().notifyNetworkOperation(IHSUser.MODULE_HISCORES, IHSUser.RESULT_NAME_NEEDED, null);
				}
			}.start();
			return;
		}
		sendPendingData(s_playerName);
	}

	public void sendPendingData(final String p_playerName)
	{
		new Thread()
		{
			public void run()
			{
				waitForTheNetwork();
				s_playerName = p_playerName;
				synchronized (m_pending)
				{
					for (int i = 0; i < m_pending.size(); i++)
					{
						Object[] score = (Object[]) m_pending.elementAt(i);
						synchronized (s_server)
						{
							Vector table = (Vector) s_server.get(score[0]);
							if (table == null)
							{
								table = new Vector();
								s_server.put(score[0], table);
							}
							table.addElement(new Object[] { p_playerName, score[1] });
						}
					}
					m_pending.removeAllElements();
				}
				SIK.instance.getSikUser().notifyNetworkOperation(IHSUser.MODULE_HISCORES, IHSUser.RESULT_OK, null);
			}
		}.start();
	}

	private static void waitForTheNetwork()
	{
		try
		{
			Thread.sleep(LATENCY);
		}
		catch (InterruptedException e)
		{
			// answer now
		}
	}

	/** The table's rows, best first (lowest first for "ForceMode" times). */
	private static Vector rankedTable(String p_table)
	{
		Vector ranked = new Vector();
		synchronized (s_server)
		{
			Vector table = (Vector) s_server.get(p_table);
			for (int i = 0; table != null && i < table.size(); i++)
			{
				Object[] row = (Object[]) table.elementAt(i);
				int score = ((Integer) row[1]).intValue();
				int at = 0;
				while (at < ranked.size() && !better(p_table, score, ((Integer) ((Object[]) ranked.elementAt(at))[1]).intValue()))
				{
					at++;
				}
				ranked.insertElementAt(row, at);
			}
		}
		return ranked;
	}

	private static boolean better(String p_table, int p_score, int p_other)
	{
		return "ForceMode".equals(p_table) ? p_score < p_other : p_score > p_other;
	}
}
