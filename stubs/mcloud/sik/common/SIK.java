package mcloud.sik.common;

import mcloud.sik.hiscores.IHSUser;

/**
 * Stand-in for the vendor's SIK SDK core (the real SDK can't be had): it only keeps
 * the game that uses the SDK modules and the hardware description it hands in.
 */
public class SIK
{
	public static SIK instance = new SIK();

	private IHSUser m_sikUser;
	private Hardware m_hardware;

	public void setSikUser(IHSUser p_sikUser)
	{
		m_sikUser = p_sikUser;
	}

	public IHSUser getSikUser()
	{
		return m_sikUser;
	}

	public void setHardware(Hardware p_hardware)
	{
		m_hardware = p_hardware;
	}
}
