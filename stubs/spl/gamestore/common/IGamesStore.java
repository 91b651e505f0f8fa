package spl.gamestore.common;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the vendor's "more games" store SDK callback interface (the real SDK can't be had):
 * the calls the store may make on the game.
 */
public interface IGamesStore
{
	public void connectBuyURI(String p_uri);

	public void terminateApp();

	public void parentNotify(int p_event, int p_value, String p_text, String p_text1, String p_text2);

	public void drawMessage(Graphics p_graphics, String p_message, boolean p_drawOk, boolean p_drawCancel);
}
