package mcloud.sik.common;

/**
 * Stand-in for the vendor's SIK hardware description (the real SDK can't be had):
 * the game only creates one and hands it to SIK.
 */
public class Hardware
{
}
