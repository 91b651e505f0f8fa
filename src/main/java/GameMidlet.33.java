import java.util.Vector;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

/**
 * Application entry point.
 *
 */
public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{

	/** Minimal character width of the current font, used to size line buffers when wrapping text. */
	public static int s_fontMinCharWidth;


	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */


	/**
	 * Draws a quadratic bezier interpolated gradient on the active graphics.
	 *
	 * @param p_yStart The start Y coordinate of the gradient.
	 * @param p_xStart The start X coordinate of the gradient.
	 * @param p_xEnd The end X coordinate of the gradient.
	 * @param p_yEnd The end Y coordinate of the gradient.
	 * @param p_colorStart The start color of the gradient.
	 * @param p_colorMiddle The middle color of the gradient.
	 * @param p_colorEnd The end color of the gradient.
	 */
	public static void drawGradient(int p_yStart, int p_xStart, int p_xEnd, int p_yEnd, int p_colorStart, int p_colorMiddle, int p_colorEnd)
	{
		for(;p_yStart<=p_yEnd; ++p_yStart)
		{
			int r = interpolatePositionQuadraticBezier((p_colorStart & 0xff0000) >>> 16, (p_colorMiddle & 0xff0000) >>> 16, (p_colorEnd & 0xff0000) >>> 16, p_yStart, p_yEnd);
            int g = interpolatePositionQuadraticBezier((p_colorStart & 0xff00) >>> 8, (p_colorMiddle & 0xff00) >>> 8, (p_colorEnd & 0xff00) >>> 8, p_yStart, p_yEnd);
            int b = interpolatePositionQuadraticBezier((p_colorStart & 0xff), (p_colorMiddle & 0xff), (p_colorEnd & 0xff), p_yStart, p_yEnd);
			int color = (r << 16) | (g << 8) | b;
			AALDevice.s_activeGraphics.setColor(color);
			AALDevice.s_activeGraphics.drawLine(p_xStart, p_yStart, p_xEnd, p_yStart);
		}
	}


	/**
	 * Draws a linear interpolated gradient on the active graphics.
	 *
	 * @param p_yStart The start Y coordinate of the gradient.
	 * @param p_xStart The start X coordinate of the gradient.
	 * @param p_xEnd The end X coordinate of the gradient.
	 * @param p_yEnd The end Y coordinate of the gradient.
	 * @param p_colorStart The start color of the gradient.
	 * @param p_colorEnd The end color of the gradient.
	 */
	public static void drawGradient(int p_yStart, int p_xStart, int p_xEnd, int p_yEnd, int p_colorStart, int p_colorEnd)
	{
		for(int i=p_yStart, length = p_yEnd - p_yStart; i<=p_yEnd; ++i)
		{
			int r = linearInterpolate((p_colorStart & 0xff0000) >>> 16, (p_colorEnd & 0xff0000) >>> 16, p_yEnd-i, length);
            int g = linearInterpolate((p_colorStart & 0xff00) >>> 8, (p_colorEnd & 0xff00) >>> 8, p_yEnd-i, length);
            int b = linearInterpolate((p_colorStart & 0xff), (p_colorEnd & 0xff), p_yEnd-i, length);
			int color = (r << 16) | (g << 8) | b;
			AALDevice.s_activeGraphics.setColor(color);
			AALDevice.s_activeGraphics.drawLine(p_xStart, i, p_xEnd, i);
		}
	}


	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */


    /**
     * Retrieves the separator code represented by the character and following character at the passed position in the passed character array.<br>
     * <br>
     * SEPARATOR CODES :
     * <ul>
     *   <li>-1 a space followed by '!', '?' or ':', where the line must not be split
     *   <li>0 no separator, just a character part of the string
     *   <li>1 carriage return forced by a \n character.
     *   <li>2 a line split, represented by a space character
     *   <li>3 a hyphen in the text where line breaks are possible
     *   <li>4 a line split with hyphen addition, represented by a | character
     * </ul>
     *
     * @param p_charBuffer The buffer contening all the string characters to parse.
     * @param p_cursor The cursor point to the current parsing position.
     * @return The separator code represented by the character and following character at the passed position in the passed character array.
     */
    private static int getSeparatorCodeType(char[] p_charBuffer, int p_cursor)
    {
        final char currentChar = p_charBuffer[p_cursor];

        if(p_cursor < p_charBuffer.length-1)
        {
            final char nextChar = p_charBuffer[p_cursor+1];

            if(currentChar == ' ' && (nextChar == '!' || nextChar == '?' || nextChar == ':'))
            {
                return -1;
            }
        }

        if (currentChar == '\n')
        {
            return 1;
        }
        else if(currentChar <= ' ')
        {
            return 2;
        }
        else if (currentChar == '-')
        {
            return 3;
        }
        else if (currentChar == '|')
        {
            return 4;
        }

        return 0;
    }

    /**
     * Wrap the passed string to multiple sub strings of the passed maximum allowed line width.
     *
     * @param p_stringToWrap The string to be wraped.
     * @param p_width The wraping width in pixels.
     * @return A list of sub strings.
     *
     * @see #getSeparatorCodeType(char[], int)
     */
    public static String[] wrapString(String p_stringToWrap, int p_width)
    {
        // The cursor to the parsing point of the source string.
        int cursor = 0;

        // The array of characters from the source string.
        final char[] charBuffer = p_stringToWrap.toCharArray();

        // Movable cursor point
        int cursorReminder = 0;

        // Length of the text on the current line
        int lengthReminder = 0;

        // Type of the last ancor point
        int separatorCodeTypeReminder = 0;

        // Fixed cursor and length to get back in case of decrement or sideline
        int fixedCursorReminder = 0;
        int fixedLengthReminder = 0;
        int fixedSeparatorCodeTypeReminder = 0;

        // Indicates if a line break calculation can be done at this point
        boolean testSeparationPossibility = false;

        // The buffer that contains the substring being parsed.
        final StringBuffer buffer = new StringBuffer(p_width / s_fontMinCharWidth);

        // A list of substring resulting from passed string parsing.
        final Vector stringArray = new Vector();

        // Loop on each character in the source string.
        while (cursor < charBuffer.length)
        {
            // Current parsed character.
            final char currentChar = charBuffer[cursor];
            // Current split ancor condition type.
            final int separatorCodeType = getSeparatorCodeType(charBuffer, cursor);

            // A delimitor is present at this point of the string.
            if (separatorCodeType > 0)
            {
                // A fixed text length is registered to get back when breaking line
                fixedSeparatorCodeTypeReminder = separatorCodeTypeReminder;
                fixedCursorReminder = cursorReminder;
                fixedLengthReminder = lengthReminder;

                // A movable text length is registered to calculate the next break
                cursorReminder = cursor;
                lengthReminder = buffer.length();
                separatorCodeTypeReminder = separatorCodeType;

                // The line can be cut
                testSeparationPossibility = true;

                // New line forced by character
                if (separatorCodeType == 1)
                {
                    stringArray.addElement(buffer.toString());
                    buffer.setLength(0);
                    testSeparationPossibility = false;

                    ++cursor;
                    continue;
                }
            }

            // Copy the current parsed character from the source string to the substring
            if(separatorCodeType != 4) buffer.append(currentChar);

            // The line is too wide, cut it at the last separator.
            if (testSeparationPossibility && getStringWidth(buffer.toString()) >= p_width)
            {
                // Special ending for the last decrement pressed
                if(separatorCodeType == 3 ||
                    ((separatorCodeTypeReminder == 4) && ((cursor - cursorReminder) == 1)))
                {
                    cursorReminder = fixedCursorReminder;
                    lengthReminder = fixedLengthReminder;
                    separatorCodeTypeReminder = fixedSeparatorCodeTypeReminder;
                }

                // Special adjustment for the last decrement pressed
                if(separatorCodeTypeReminder == 3) ++lengthReminder;

                // Change the length of the string already parsed to cut the string
                buffer.setLength(lengthReminder);

                // Special addition of decrement for the last decrement pressed that was evident
                if(separatorCodeTypeReminder == 4) buffer.append('-');

                // Add the sub string to the list.
                stringArray.addElement(buffer.toString());
                buffer.setLength(0);
                testSeparationPossibility = false;

                // Go back to the cursor just at the execution of the code along the parsed text
                cursor = cursorReminder;
            }

            // Go to the next character in the source string.
            ++cursor;
        }

        // Add the last substring in the list.
        stringArray.addElement(buffer.toString());

        // Copy array content.
        final String[] subStringArray = new String[stringArray.size()];
        stringArray.copyInto(subStringArray);

        return subStringArray;
    }

    public static int getWidthOfWrapedString(String[] p_stringWrap)
	{
		int size = 0;

		for(int k = 0; k < p_stringWrap.length; k++)
		{
			if(getStringWidth(p_stringWrap[k]) > size)
			{
				size = getStringWidth(p_stringWrap[k]);
			}
		}

		return size;
	}

	/**
	 * Splits a passed string into sub strings using the passed separator.
	 *
	 * @param p_string String to be parses.
	 * @param p_separator Separator to used for splitting.
	 * @return An array of sub strings.
	 */
	public static String[] splitString(String p_string, char p_separator)
	{
		final char[] charBuffer = p_string.toCharArray();

		// Get the sub string count.
		int count = 1;
		for(int i=0; i<charBuffer.length; ++i)
		{
			if(charBuffer[i] == p_separator) ++count;
		}


		// Fill the spplitted string array.
		final StringBuffer buff = new StringBuffer(charBuffer.length);
		final String[] stringArray = new String[count];

		int stringArrayIndex = 0;

		for(int i=0; i<charBuffer.length; ++i)
		{
			final char currentChar = charBuffer[i];
			if (currentChar == p_separator)
			{
				stringArray[stringArrayIndex++] = buff.toString();
				buff.setLength(0);
			}
			else
			{
				buff.append(currentChar);
			}
		}

		// Copy the last array content.
		stringArray[stringArrayIndex] = buff.toString();

		return stringArray;
	}


	/**
	 * Converts a provided number <i>p_number</i> to a string.
	 *
	 *@param p_number number that must be converted to string.
	 *@param p_groupEvery The number of digits to inserted between each group char.
	 *@param p_groupSeparator char that must be inserted on split number groups.
	 *@return a string sequence representing <i>p_number</i>
	 *
	 */
	public static String integerToString(int p_number, int p_groupEvery, char p_groupSeparator)
	{
		final StringBuffer stringBuffer = new StringBuffer(16);
		final int sign = p_number >= 0 ? 1 : -1;
		int digitCounter = 0;

		do
		{
			if(digitCounter == p_groupEvery)
			{
				stringBuffer.insert(0, p_groupSeparator);
				digitCounter = 1;
			}
			else
			{
				++digitCounter;
			}

			final int digit = p_number % 10;
			stringBuffer.insert(0, digit * sign); // Using the multiplication trick instead of absolute value for negative numbers.
			p_number /= 10;
		}
		while(p_number != 0);

		if(sign < 0) stringBuffer.insert(0,'-');

		return stringBuffer.toString();
	}

	/**
	 * Converts a provided number <i>p_number</i> to a string.
	 *
	 *@param p_number number that must be converted to string.
	 *@return a string sequence representing <i>p_number</i>
	 *
	 */
	public static String integerToString(int p_number)
	{
		return integerToString(p_number, 3, ',');
	}


	/**
	 * Angle of a vector; not implemented, always returns <code>0</code>.
	 *
	 * @param p_x X component of the vector.
	 * @param p_y Y component of the vector.
	 * @return Always <code>0</code>.
	 */
	public static int getAngle(int p_x, int p_y)
	{
		return 0;
	}

	public static final int[] INTERPOLATION_OUT_QUINTIC = new int[] { 5, -10, 10, -5, 1 };
	public static final int[] INTERPOLATION_INOUT_QUINTIC = new int[] { 0, 0, 10, -15, 6 };

	/**
	 * Get cosinus value of the provided degree angle <i>p_degreeAngle</i> using lookup table.
	 *
	 * @param p_degreeAngle the degree angle in degrees.
	 * @return THe cosine value of the provided degree angle or <code>0</code> if angle is out of [0-360] range.
	 */
	public static int getCosine(int p_degreeAngle)
	{
		int simpleAngle       = p_degreeAngle % 90; /* we need degrees from 0 to 90 included (hence % 90 instead of % 91) */
		int halfTrigoSector   = p_degreeAngle / 90;

		switch(halfTrigoSector)
		{
			case 0 : return  s_cosineLookupTable[simpleAngle];
			case 1 : return -s_cosineLookupTable[90 - simpleAngle];
			case 2 : return -s_cosineLookupTable[simpleAngle];
			case 3 : return  s_cosineLookupTable[90 - simpleAngle];
		}

		return 0; // FAIL
	}
	

	/**
	 * Get sinus value of the provided degree angle <i>p_degreeAngle</i> based on cosine lookup table.
	 *
	 * @param p_degreeAngle the degree angle in degrees.
	 * @return THe sine value of the provided degree angle or <code>0</code> if angle is out of [0-360] range.
	 */
	public static int getSine(int p_degreeAngle)
	{

		int simpleAngle       = p_degreeAngle % 90; /* we need degrees from 0 to 90 included (hence % 90 instead of % 91) */
		int halfTrigoSector   = p_degreeAngle / 90;

		switch(halfTrigoSector)
		{
			case 0 : return  s_cosineLookupTable[90 - simpleAngle];
			case 1 : return  s_cosineLookupTable[simpleAngle];
			case 2 : return -s_cosineLookupTable[90 - simpleAngle];
			case 3 : return -s_cosineLookupTable[simpleAngle];
		}

		return 0; // FAIL
	}

	/**
	 * Cosine lookup table for the 0-90 degrees range, one entry per degree,
	 * as fixed point values (x65536).
	 */
	private static int[] s_cosineLookupTable =
	{
		 65536, 65526, 65496, 65446, 65376, 65286, 65176, 65047, 64898, 64729, /* 0-9 */
		 64540, 64332, 64104, 63856, 63589, 63303, 62997, 62672, 62328, 61965, /* 10-19 */
		 61583, 61183, 60763, 60325, 59870, 59395, 58903, 58393, 57865, 57319, /* 20-29 */
		 56756, 56175, 55577, 54963, 54331, 53683, 53019, 52339, 51643, 50931, /* 30-39 */
		 50203, 49460, 48702, 47929, 47142, 46341, 45525, 44695, 43852, 42995, /* 40-49 */
		 42125, 41243, 40347, 39440, 38521, 37590, 36647, 35693, 34728, 33753, /* 50-59 */
		 32768, 31772, 30767, 29752, 28729, 27696, 26656, 25606, 24550, 23486, /* 60-69 */
		 22414, 21336, 20251, 19160, 18064, 16962, 15854, 14742, 13625, 12504, /* 70-79 */
		 11380, 10251,  9120,  7986,  6850,  5712,  4571,  3430,  2287,  1143, /* 80-89 */
		     0																  /* 90 */
	};


	/**
	 * The resolution used for fixed points calculations.<br >
	 * Fraction part = 1/2^FP_RES.
	 */
	public final static int FP_RES = 8;

	/** The fixed point constant for numerical rounding. */
	public final static int FP_ROUND_TO_NEAREST = 1<<(FP_RES-1);

	/** Sign bit. */
	private final static int  FP_SIGN_BIT   = 0x80000000;
	private final static long FPL_SIGN_BIT  = 0x8000000000000000L;

	/** Fraction part bits. */
	private final static int  FP_FRAC_MASK  = 0xFF;


	/**
	 * Computes the fixed point distance between two points.
	 *
	 * @param p_x1 X coordinate of the first point.
	 * @param p_y1 Y coordinate of the first point.
	 * @param p_x2 X coordinate of the second point.
	 * @param p_y2 Y coordinate of the second point.
	 * @return The fixed point distance between the two points.
	 */
	public static long fpDistance(int p_x1, int p_y1, int p_x2, int p_y2)
	{
		long x = p_x2-p_x1;
		x *= x;

		long y = p_y2-p_y1;
		y *= y;

		return fpSqrt((x+y)<<FP_RES);
	}

	/**
	 * Convert a number in thousandths to a fixed point number value.
	 *
	 * @param p_real the number to convert.
	 * @return The fixed point number.
	 */
	public static long fpConvert(long p_real)
	{
		return (p_real<<FP_RES)/1000;
	}

	/**
	 * Multiplies two fixed point numbers <i>p_fpA</i> and <i>p_fpB</i> and returns a fixed point result.
	 *
	 * @param p_fpA Fixed point  number 1 to multiplie.
	 * @param p_fpB Fixed point  number 2 to multiplie.
	 * @return The result of multplication : <i>p_fpA</i>*<i>p_fpB</i>
	 */
	public static long fpMul(long p_fpA, long p_fpB)
	{
        p_fpA*=p_fpB;
        p_fpA>>=FP_RES;
        return p_fpA;
	}

	/**
	 * Divides two fixed point numbers <i>p_fpA</i> and <i>p_fpB</i> and returns a fixed point result.
	 *
	 * @param p_fpA Fixed point  number 1 to divide.
	 * @param p_fpB Fixed point  number 2 to divide.
	 * @return The result of division : <i>p_fpA</i>/<i>p_fpB</i>
	 */
	public static long fpDiv(long p_fpA, long p_fpB)
	{
        p_fpA<<=FP_RES;
        p_fpA/=p_fpB;

		return p_fpA;
	}

	/**
	 * Absolute Value of a fixed point.
	 *
	 * @param p_fpValue Fixed point number value.
	 * @return The absolute value of the fixed point.
	 */
	public static long fpAbs(long p_fpValue)
	{
		return p_fpValue < 0 ? -p_fpValue : p_fpValue;
	}

	/**
	 * Convert a fixed point to ceiling integer value.
	 *
	 * @param p_fpValue the fixed point value.
	 * @return The ceiling integer value.
	 */
	public static int fpToCeiling(long p_fpValue)
	{
		if(p_fpValue>0) p_fpValue+=1<<FP_RES;
		else if(p_fpValue<0) p_fpValue-=1<<FP_RES;

		return (int)(p_fpValue>>FP_RES);
	}

	/**
	 *  Fixed point routine used to print fixed point number to string.
	 *
	 * @param p_fp fixed point in 32-bits.
	 * @return String representation of <i>p_fp</i>
	 */
	public static String fpToString(int p_fp)
	{
		boolean sign = false;
		int value = p_fp;
		if((value & FP_SIGN_BIT) != 0)
		{
			sign = true;
			value ^= 0xFFFFFFFF;
			value++;
		}

		// Extract fractional part.
		long frac = value & FP_FRAC_MASK;

		// Convert the fractional part in decimal world.
		frac = (frac * 1000) >> FP_RES;
		char fracBuffer[] =  new char [3];

		for(int i = fracBuffer.length-1; i >= 0; --i)
		{
			fracBuffer[i] = '0';
			int digit = (int)(frac % 10);
			fracBuffer[i] += digit;
			frac /= 10;
		}

		// Extract integer part.
		int interger = value >> FP_RES;
		final StringBuffer buffer = new StringBuffer();
		if(sign) buffer.append('-');
		buffer.append(interger).append('.').append(fracBuffer);

		return buffer.toString();
	}

	public static String fpToString(long p_fp)
	{
		char sign = 0;
		long value = p_fp;
		if((value & FPL_SIGN_BIT) != 0)
		{
			sign = '-';
			value ^= 0xFFFFFFFFFFFFFFFFL;
			value++;
		}

		// Extract fractional part.
		long frac = value & FP_FRAC_MASK;

		// Convert the fractional part in decimal world.
		frac *= 1000;
		frac >>= FP_RES;
		char fracBuffer[] = new char[3];

		for(int i = fracBuffer.length-1; i >= 0; --i)
		{
			fracBuffer[i] =  '0';
			int digit = (int)(frac % 10);
			fracBuffer[i] += digit;
			frac /= 10;
		}

		// Extract integer part.
		final long integer = value >> FP_RES;
		final StringBuffer buffer = new StringBuffer();
		if(sign != 0) buffer.append(sign);
		buffer.append(integer).append('.').append(fracBuffer);

		return buffer.toString();
	}
	
	/**
     * Fast Integer square root implementation.
     *
	 * @param p_integer Argument of the square root.
	 *
	 * @return The square root value of the argument (number).
     */
    public static int squareRoot(int p_integer)
	{
		int value = p_integer;
        int root = 0;
        // Start with the highest power of four that may fit: small values need fewer iterations.
        int bit = value >= 0x00010000 ? 0x40000000 : 0x4000;

        do
        {
            int trial = root + bit;

            if( value >= trial )
            {
              value -= trial;
              root = trial + bit;
            }

            root >>>= 1;
            bit >>>= 2;
        }
        while( bit != 0 );

        return root;
	}

    public static int computeLerp( int p_v0, int p_v1, int p_t, int p_dt)
	{
		return (p_v0 + ( (p_v1 - p_v0) * p_t) / p_dt );
	}

	/**
	 * Ease in/out curve: 1 - (3*T^2 - 2*T^3), where T is the normalized remaining time.
	 *
	 * @return A fixed point value.
	 */
	public static long easyInOut( long p_fpCurrentTimer, long p_fpTotalTimer )
	{
		if( p_fpCurrentTimer < 0 ) return 0;

		long T = ( ( p_fpTotalTimer - p_fpCurrentTimer ) << FP_RES ) / p_fpTotalTimer;

		/* Polynomial interpolation of TimeRemaining . */
		long T2 = ( T * T ) >> FP_RES;
		long fpFraction =  ( 3 * T2 ) - ( 2 * ( ( T2 * T ) >> FP_RES ) );

		fpFraction = (1<<FP_RES) - fpFraction;

		return fpFraction;
	}

	/**
	 * Returns number of set bits in bitfield.
	 *
	 * @param p_bitfield The bitfield used to compute the number of turned on index.
	 * @return The number of celles in <i>p_bitfield</i>
	 */
	public static int getBitfieldCount(long p_bitfield)
	{
		int counter = 0;

		for(int i=0; i<64; ++i)
		{
			if((p_bitfield & (1L<<i)) != 0) ++counter;
		}

		return counter;
	}

	/**
	 * Selects one random bit number that is turned on in bitfield.
	 *
	 * @param p_bitfield A 64 bits bitfield used to pick a random up value from it.
	 * @return The value is not 0, this is the random up bit index in the bitfield, otherwise -1 if the field is empty.
	 */
	public static int getRandomInBitfield(long p_bitfield)
	{
		int counter = getBitfieldCount(p_bitfield);

		if(counter > 0)
		{

			counter = getRandomInt(1, counter);
			int counterCopy = 0;

			for(int i=0; i<64; ++i)
			{
				if((p_bitfield & (1L<<i)) != 0)
				{
					if(++counterCopy == counter) return i;
				}
			}

		}

		return -1;
	}

	/**
	 * Calculate value of interpolated cubic easing for provided normalized t.
	 * <p>
	 * <i>cubicEaseIn(t) = t^3</i>
	 * </p>
	 *
	 * @param p_fpCurrentTimer current timer
	 * @param p_fpTotalTimer   total of allocated time for interpolation
	 * @return cubic easing property of provided timer value
	 */
	public static long cubicEaseIn(long p_fpCurrentTimer, long p_fpTotalTimer)
	{
			if (p_fpCurrentTimer < 0) return 0;

			long T = (p_fpCurrentTimer << FP_RES) / p_fpTotalTimer;
			long T2 = (T * T) >> FP_RES;
			long T3 = (T2 * T) >> FP_RES;

			return T3;
	}

	/**
	 * Cubic ease out for provided normalized t: <i>3t - 3t^2 + t^3</i>.
	 */
	public static long cubicEaseOut(long p_fpCurrentTimer, long p_fpTotalTimer)
	{
			if (p_fpCurrentTimer < 0) return 0;

			long T = (p_fpCurrentTimer << FP_RES) / p_fpTotalTimer;
			long T2 = (T * T) >> FP_RES;
			long T3 = (T2 * T) >> FP_RES;

			return ((3 * T) - (3 * T2) + T3);
	}

	/**
	 * Polynomial interpolation: sum of params[k] * t^(k+1) for k in [0..4], t normalized to fixed point.
	 */
	public static long parametricInterpolation(
			long p_fpCurrentTimer,
			long p_fpTotalTimer,
			final int[] FP_PARAMS_INTERPOLATION_POLYNOMAL
			)
	{
		if (p_fpCurrentTimer < 0) return 0;
		if (p_fpCurrentTimer > p_fpTotalTimer) return 1<<FP_RES;

		long T1 = (p_fpCurrentTimer << FP_RES) / p_fpTotalTimer;
		long T2 = (T1 * T1) >> FP_RES;
		long T3 = (T2 * T1) >> FP_RES;
		long T4 = (T3 * T1) >> FP_RES;
		long T5 = (T4 * T1) >> FP_RES;

		return  FP_PARAMS_INTERPOLATION_POLYNOMAL[0] * T1 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[1] * T2 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[2] * T3 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[3] * T4 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[4] * T5;
	}

	/**
     * Fast fixed point square root.
     *
	 * @param p_x the fixed point value under the square root.
	 *
	 * @return The square root value of the fixed point <i>p_x</i>.
     */
    public static int fpSqrt(int p_x)
	{
		int a = p_x;
        int rem = 0;
        int root = 0;
        int i = 0;
        int divisor;
        int dword;

        while( (i--) >= 0 )
        {
            rem = ((rem << 16) | ((a >>> 16) & 0xFFFF));
            a   <<= 2; // Two new digits in a .
            dword = (root <<= 1) * 2;
            if( rem >= (divisor = (dword + 1)))
            {
                rem -= divisor;
                ++root;
            }
        } // while i .

        return root;
	}

	/**
     * Fast fixed point square root.
     *
	 * @param p_x the fixed point value under the square root.
	 *
	 * @return The square root value of the fixed point <i>p_x</i>.
     */
    public static long fpSqrt(long p_x)
	{
		long a = p_x;
        long rem = 0;
        long root = 0;
        int i = 0;
        long divisor;
        long dword;

        while( (i--) >= 0 )
        {
            rem = ((rem << 2) | ((a >>> 62) & 0x3));
            a <<= 2; // Two new digits in a .
            dword = (root <<= 1) * 2;
            if( rem >= (divisor = (dword + 1)))
            {
                rem -= divisor;
                ++root;
            }
        } // while i .

        return root;
	}

	/**
     * Quadratic bezier point computed by repeated linear interpolation.
     *
	 * @param p0 Start point.
	 * @param p1 End point.
	 * @param p2 Control point.
	 * @param time Current animation timer.
	 * @param totalTime End animation timer.
	 *
	 * @return The bezier interpolated value, or <i>p1</i> once <i>time</i> reaches <i>totalTime</i>.
     */
	public static int computeBezierPoint(int p0, int p1, int p2, int time, int totalTime)
	{   
		if ( time >= totalTime )
		{
			return p1;
		}
		p0 = p0 - ( (int) ( ((long) (p0 - p2) * time)/totalTime) );
		p1 = p2 - ( (int) ( ((long) (p2 - p1) * time)/totalTime) );
		p0 = p0 - ( (int) ( ((long) (p0 - p1) * time)/totalTime) );
		return p0;
	}

	/**
     * Quadratic bezier spline interpolator implementation.
     *
	 * @param p_start First order bezier anchor point (start).
	 * @param p_middle Second order bezier anchor point (middle).
	 * @param p_end Third order bezier anchor point (end).
	 * @param p_timer Current animation timer.
	 * @param p_maxTimer End animation timer.
	 *
	 * @return The bezier interpolated value.
	 *
     */
	public static int interpolatePositionQuadraticBezier(int p_start, int p_middle, int p_end, int p_timer, int p_maxTimer)
	{
		// If timer is ZERO, obviously return p0.
		if(p_timer == 0)
		{
			return p_start;
		}

		// If the timer is over the limit, obviously return p2.
		if(p_timer >= p_maxTimer)
		{
			return p_end;
		}

		// Compute normalized timer in order to use the bezier formulae in normalized number space.
		long fplT = ((long) p_timer << FP_RES) / p_maxTimer;
		long fplOneMinusT = (1<<FP_RES) - fplT;

		/* result = (1 - t) * (1 - t) * start + 2 * (1 - t) * t * middle + t * t * end */
		long fplResult = (((fplOneMinusT * fplOneMinusT) >> FP_RES) * p_start);
		fplResult += (((fplT * fplOneMinusT) >> FP_RES) * 2L) * p_middle;
		fplResult += ((fplT * fplT) >> FP_RES) * p_end;

		return (int) (fplResult >> FP_RES);
	}

	/**
	 * Retrieve the eased (ease in/out) interpolated value of two provided elements.
	 *
	 * @param p_startPos The start value to interpolate.
	 * @param p_endPos The end value to interpolate.
	 * @param p_currentTimer Current animation timer.
	 * @param p_totalTimer End animation timer.
	 * @return The iterpolated value, as a fixed point.
	 */

	public static int easyInOutInterpolate(int p_startPos, int p_endPos, int p_currentTimer, int p_totalTimer)
	{
		/* If the currentTimer is greater than the TotalTimer, obviously return endPos. */
		if(p_currentTimer > p_totalTimer)
		{
			return p_endPos << FP_RES;
		}

		return (p_startPos << FP_RES) + (p_endPos - p_startPos) * (int)easyInOut(p_currentTimer, p_totalTimer);
    }

	/**
	 * Retrieve the linear interpolated value of two provided elements.
	 *
	 * @param p_startPos The start value to interpolate.
	 * @param p_endPos The end value to interpolate.
	 * @param p_currentTimer Current animation timer.
	 * @param p_totalTimer End animation timer.
	 * @return The iterpolated value.
	 */
	public static int linearInterpolate(int p_startPos, int p_endPos, int p_currentTimer, int p_totalTimer)
	{
		/* If the currentTimer is greater than the TotalTimer, obviously return endPos. */
		if(p_currentTimer > p_totalTimer)
		{
			return p_endPos;
		}

		// Clamp to the start position if the current timer is negative.
		if(p_currentTimer < 0)
		{
			return p_startPos;
		}

		// Zero duration: the end is already reached.
		if(p_totalTimer == 0)
		{
			return p_endPos;
		}

		/* Linear interpolation. */
		return  (p_startPos*(p_totalTimer-p_currentTimer) + p_endPos*p_currentTimer) / p_totalTimer;
    }

	/**
	 * Gets the discrete arctangent quantity of the vector ( <i>p_vectorX</i>, <i>p_vectorY</i> ).
	 *
	 * <p><u>Remark</u> :<br>
	 * Due to mobile performance issues FLOAT mathematics are to be avoided. The discrete
	 * arc tangent algorithm should be used instead.<br>
	 * The angle is defined in 4096<sup>th</sup> of circle.</p>
	 *
	 * @param p_vectorX The component X of the discrete vector to compute the arctangent.
	 * @param p_vectorY The component Y of the discrete vector to compute the arctangent.
	 *
	 * @return The angle in 4096ths of a circle.
	 */
	public static int getArctan(long p_vectorX, long p_vectorY)
	{
		long gradian;
		long swapped;

		/* Absolute value for dY and dX. */
		long absDX = p_vectorX;
		if(absDX < 0) absDX = -absDX;

		long absDY = p_vectorY;
		if(absDY < 0) absDY = -absDY;

		if( absDY <= absDX )
		{
			if(absDX == 0)
			{
				if(p_vectorY >= 0)
				{
					return 0;
				}
				else
				{
					return 2048;
				}
			}

			gradian = (absDY<<9) / absDX;
			swapped = 1;
		}
		else
		{
			if(absDY == 0)
			{
				if(p_vectorX >= 0)
				{
					return 1024;
				}
				else
				{
					return 3072;
				}
			}

			gradian =  (absDX<<9) / absDY;
			swapped = 0;
		}

		gradian = gradian + (ARC_TANGENT_TABLE[(int)(gradian>>2)]);

		if( p_vectorX >= 0 )
		{
			if( p_vectorY >= 0 )
			{
				if( swapped != 0 ) gradian = 1024-gradian;
			}
			else
			{
				if( swapped != 0 ) gradian += 1024;
				else gradian = 2048-gradian;
			}
		}
		else
		{
			if(p_vectorY >= 0)
			{
				if( swapped != 0 ) gradian += 3072;
				else gradian = 4096-gradian;
			}
			else
			{
				if( swapped != 0 ) gradian = 3072-gradian;
				else gradian += 2048;
			}
		}

		return (int)gradian;
	}

	// ArcTan table used for getArctan() calculations.
	public static final long [] ARC_TANGENT_TABLE =
    {
        0,  1,  2,  3,  4,  5,  7,  8,  9,  10,
        11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
        21, 22, 23, 24, 25, 26, 27, 28, 28, 29,
        30, 31, 32, 32, 33, 34, 35, 35, 36, 37,
        37, 38, 39, 39, 40, 40, 41, 41, 42, 42,
        43, 43, 44, 44, 44, 45, 45, 45, 45, 46,
        46, 46, 46, 46, 46, 46, 46, 46, 46, 46,
        46, 46, 46, 46, 46, 46, 45, 45, 45, 44,
        44, 44, 43, 43, 43, 42, 42, 41, 41, 40,
        39, 39, 38, 38, 37, 36, 35, 35, 34, 33,
        32, 31, 31, 30, 29, 28, 27, 26, 25, 24,
        23, 22, 21, 19, 18, 17, 16, 15, 14, 12,
        11, 10, 8,  7,  6,  4,  3,  1,  0
    };




	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */

	/*
	 *  Sound Player Status Codes
	 */

	/** Sound player is triggering a vibration. */
	private final static int SOUNDPLAYER_STATUS_VIBRATION_START = (1<<0);

	/** Sound player is triggering a new sound. */
	private final static int SOUNDPLAYER_STATUS_SOUND_START = (1<<1);

	/*
	 *  Fields
	 */

	/** Sound player status trigged by a sound event (play, vibration, pause, stop). */
	private static int s_soundPlayerStatus;

	/** The current played sound command ID. */
	private static int s_currentSound;

	/** Loop count of the current sound. */
	private static int s_currentSoundLoopCount;


	/**
	 * Queue a sound to be started on the next sound player update.
	 *
	 * @param p_id Sound ID to start playback.
	 * @param p_loopCount Loop count of the sound.
	 */
	public static void soundPlay(int p_id, int p_loopCount)
	{
		s_soundPlayerStatus |= SOUNDPLAYER_STATUS_SOUND_START;
		s_currentSound = p_id;
		s_currentSoundLoopCount = p_loopCount;
	}


	/**
	 * Reset the curernt sound in order to be able to trigger another sound.
	 */
	public static void soundReset()
	{
		s_soundPlayerStatus = 0;
		s_currentSound = -1;
		s_currentSoundLoopCount = 0;
	}


	/**
	 * Updates the sound player and all related sound/vibration playbacks.
	 *
	 * @param p_elapsedTime Elapsed time in milliseconds between the previous and last frame rendering.
	 */
	public static void soundPlayerUpdate(int p_elapsedTime)
	{
		if((s_soundPlayerStatus & SOUNDPLAYER_STATUS_SOUND_START) != 0)
		{
			AALDevice.soundPlay(s_currentSound, s_currentSoundLoopCount);
		}

		// Reset status.
		s_soundPlayerStatus = 0;
	}

    /* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */

	/** Current localization data name. */
	private static String s_currentLanguageName = null;

	/** Internal localization data cache. */
	private static String[] s_localizedStrings  = null;

	/** Whether the localization data is loaded. */
	public static boolean s_localizationDataLoaded = false;


	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */

	/*
	 *  Constants
	 */

	public final static int SOFTKEY_BLINK_TIME = ((int)1000*3);

	/** Tileset index for the next soft key image. */
	public final static int SOFTKEY_NEXT_TILESET_INDEX = 0;

	/** Command ID for "Next" command. */
	public final static int COMMAND_ID_NEXT = 0;

	/** Command ID for "Back" command. */
	public final static int COMMAND_ID_BACK = 1;

	/** Command ID for "OK" command. */
	public final static int COMMAND_ID_OK = 2;

	/** Command ID for "Cancel" command. */
	public final static int COMMAND_ID_CANCEL = 3;

	/** Command ID for "Menu" command. */
	public final static int COMMAND_ID_MENU = 4;

	/** Command ID for "SOMA" command (jump to SOMA waiting screen). */
	public final static int COMMAND_ID_SOMA = 5;

	/** Command ID for "Pause" command. */
	public final static int COMMAND_ID_PAUSE = 6;

	/** Command ID for "Play Demo Last Level" command. */
	public final static int COMMAND_ID_DEMO_START = 7;

	/** Command ID for "Demo Exit" command. */
	public final static int COMMAND_ID_DEMO_EXIT = 8;

	/** Command ID for "Demo Get It Now" command. */
	public final static int COMMAND_ID_DEMO_GET_IT = 9;

	/** Command ID for "Demo To Menu" command. */
	public final static int COMMAND_ID_DEMO_MENU= 10;


	public final static int SOFTKEY_MARGIN = 1;

	/*
	 *  Globals
	 */

	/** The tile set used for artistic UI drawing. */
	public static AALTileset s_uiTileset;

	/** Height in pixels of the arranged layout of the soft keys and the footer. */
	public static int s_softKeyHeight;

	/** Soft key command label to be displayed with the soft key image. */
	private static String[] s_sofKeysCommandLabel;

	/** The amount of time to display the Soma logo. */
	public static int s_somaSoftkeyBlinkTime;

}
