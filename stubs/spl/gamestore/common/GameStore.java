package spl.gamestore.common;

/**
 * Stand-in for the vendor's "more games" store (its catalogue server can't be had):
 * it has no catalogue, sells nothing and never calls connectBuyURI, so starting it
 * leaves the game where it was.
 */
public class GameStore
{
	public static GameStore instance = new GameStore();

	private IGamesStore m_parent;

	public void setParent(IGamesStore p_parent)
	{
		m_parent = p_parent;
	}

	public void startModule(int p_module, Object p_parameters)
	{
	}
}
