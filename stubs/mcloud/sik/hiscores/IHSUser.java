package mcloud.sik.hiscores;

/**
 * Stand-in for the vendor's high-score SDK callback interface (the real SDK can't be had):
 * the calls HiScoresModule makes on the game.
 */
public interface IHSUser
{
	/** Module id of the high-score module in notifyNetworkOperation. */
	public static final int MODULE_HISCORES = 1;

	/** Operation results: 0 success, 1 error, 2 player name needed, 3 error. */
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = 1;
	public static final int RESULT_NAME_NEEDED = 2;
	public static final int RESULT_CONNECTION_ERROR = 3;

	public void returnResultTable(String p_table, int p_count, HighscoreResult[] p_results, int p_position);

	public void notifyNetworkOperation(int p_module, int p_opResult, String p_message);
}
