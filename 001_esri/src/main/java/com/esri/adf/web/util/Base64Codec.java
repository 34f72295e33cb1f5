package com.esri.adf.web.util;

/**
 * Code to encode/decode Base64.
 */
final class Base64Codec
{
	private static final int DECODE_TABLE_SIZE = 255;
	private static final int ENCODE_TABLE_SIZE = 64;
	private static final int BITS_PER_GROUP = 24;
	private static final int BITS_PER_BYTE = 8;
	private static final int HALF_GROUP_BITS = 2 * BITS_PER_BYTE; /*= 2 BYTES */
	private static final int ENCODED_GROUP_SIZE = 4;
	private static final int HIGH_BIT_MASK = -128; /* mask all bits, but the high bit. For byte operations only. */
	private final static byte PAD_CHAR = 0x3d;

	private static byte[] decodeTable = new byte[DECODE_TABLE_SIZE];

	/**
	 * Can be any value < 0.
	 */
	private static final int NOT_BASE64 = -1;

	static
	{
		for( int i = 0; i < DECODE_TABLE_SIZE; i++ ) {
			decodeTable[i] = NOT_BASE64;
		}

		for( int i = (int)'Z'; i >= (int) 'A'; i-- ) {
			decodeTable[i] = (byte) (i - (int)'A');
		}
		for( int i = (int)'z'; i >= (int) 'a'; i-- ) {
			decodeTable[i] = (byte) (i - (int)'a' + 'Z' - 'A' + 1);
		}

		for( int i = (int)'9'; i >= '0'; i-- ) {
			decodeTable[i] = (byte) (i - '0' + 'z' - 'a' + 'Z' - 'A' + 2);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}


	private static byte[] encodeTable = new byte[ENCODE_TABLE_SIZE];
	static {
		int count = 0;

		for( int i = (int)'A'; i <= (int)'Z'; i++ ) {
			encodeTable[count++] = (byte)i;
		}

		for( int i = (int)'a'; i <= (int)'z'; i++ ) {
			encodeTable[count++] = (byte)i;
		}

		for( int i = (int)'0'; i <= (int)'9'; i++ ) {
			encodeTable[count++] = (byte)i;
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * Determine if the string is base 64 encoded.
	 *
	 * @param s
	 * @return whether or not the string is Base64 encoded. see {@link #isArrayByteBase64(byte[])}
	 * @see #isArrayByteBase64(byte[])
	 */
	public static boolean isBase64(String s) {
		return isArrayByteBase64(s.getBytes());
	}

	/**
	 * Determine if the byte is a base 64 character or the pad character.
	 *
	 * @param b
	 * @see #isArrayByteBase64(byte[])
	 */
	public static boolean isBase64(byte b) {
		return b == PAD_CHAR || (b >= 0 && decodeTable[b] != NOT_BASE64);
	}

	/**
	 * Convenience method to determine if an array of bytes is base-64-encoded.
	 * @param bytes a non-null byte array
	 * @return true if the array is Base-64-encoded, and false
	 * otherwise. A zero length array will always
	 * return true. Returns true only if every byte is valid base64 encoded data.
	 */
	public static boolean isArrayByteBase64(byte[] bytes)
	{
		int arrayLength = bytes.length;

		if(arrayLength == 0 )
			return true;

		for( int i = 0; i < arrayLength; i++ )
		{
			if( !isBase64(bytes[i]) )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Encode the given byte array, using Base64 algorithms.
	 * @param data
	 * @return the encoded bytes
	 */
	public static byte[] encode(byte[] data) {

		int numBits = data.length * BITS_PER_BYTE;
		int leftovers = numBits % BITS_PER_GROUP; /* either 0, 8 or 16. If not 0, then do special processing */
		int numGroups = numBits / BITS_PER_GROUP;
		int size = leftovers != 0 ?
				(numGroups+1) * ENCODED_GROUP_SIZE : (numGroups) * ENCODED_GROUP_SIZE;
				byte[] encoded = new byte[size];
				byte leftHalf = 0;
				byte rightHalf = 0;
				byte halfByte = 0;
				byte leftOver = 0;
				byte byte3High = 0;
				byte byte1 = 0;
				byte byte2 = 0;
				byte byte3 = 0;

				int count = 0;
				int encodedCount = 0;
				for( count = 0; count < numGroups; count++ )
				{
					int leftIndex = count * BITS_PER_GROUP / BITS_PER_BYTE;
					byte1 = data[leftIndex++];
					byte2 = data[leftIndex++];
					byte3 = data[leftIndex];

					if( (byte2 & HIGH_BIT_MASK) == 0 )
						leftHalf = (byte) (byte2>>4);
					else
						leftHalf = (byte) ((byte2>>4) ^ 0xf0);

					if( (byte1 & HIGH_BIT_MASK) == 0 )
						rightHalf = (byte) (byte1>>2);
					else
						rightHalf = (byte) ((byte1>>2) ^ 0xc0);

					if( (byte3 & HIGH_BIT_MASK) == 0 )
						byte3High = (byte) (byte3>>6);
					else
						byte3High = (byte) ((byte3>>6) ^ 0xfc);
					halfByte = (byte) (byte2 & 0x0f);
					leftOver = (byte) (byte1 & 0x03);

					encodedCount = count * ENCODED_GROUP_SIZE;

					encoded[encodedCount++] = encodeTable[rightHalf];
					encoded[encodedCount++] = encodeTable[leftHalf | (leftOver<<4)];
					encoded[encodedCount++] = encodeTable[ (halfByte<<2) | byte3High ];
					encoded[encodedCount++] = encodeTable[byte3 & 0x3f];
				}

				int leftIndex = count * BITS_PER_GROUP / BITS_PER_BYTE;
				encodedCount = count * ENCODED_GROUP_SIZE;
				if( leftovers == BITS_PER_BYTE ) // only one byte left, need to pad the rest with PAD bytes.
				{
					byte1 = data[leftIndex];
					leftOver = (byte) (byte1 & 0x03);

					if( (byte1 & HIGH_BIT_MASK) == 0 )
						rightHalf = (byte) (byte1>>2);
					else
						rightHalf = (byte) ((byte1>>2) ^ 0xc0);

					encoded[encodedCount++] = encodeTable[rightHalf];
					encoded[encodedCount++] = encodeTable[leftOver<<4];
					encoded[encodedCount++] = PAD_CHAR;
					encoded[encodedCount++] = PAD_CHAR;
				}
				else if( leftovers == HALF_GROUP_BITS ) // two bytes left, pad the last one.
				{
					byte1 = data[leftIndex++];
					byte2 = data[leftIndex];

					byte3 = (byte) (byte2 & 0x0f);
					leftOver = (byte) (byte1 & 0x03);

					if( (byte1 & HIGH_BIT_MASK) == 0 )
						rightHalf = (byte) (byte1>>2);
					else
						rightHalf = (byte) ((byte1>>2) ^ 0xc0);

					if( (byte2 & HIGH_BIT_MASK) == 0 )
						leftHalf = (byte) (byte2>>4);
					else
						leftHalf = (byte) ((byte2>>4) ^ 0xf0);

					encoded[encodedCount++] = encodeTable[rightHalf];
					encoded[encodedCount++] = encodeTable[leftHalf | (leftOver<<4)];
					encoded[encodedCount++] = encodeTable[byte3<<2];
					encoded[encodedCount++] = PAD_CHAR;
				}

				return encoded;
	}

	/**
	 * Decodes the passed-in Base64-encoded data.
	 * @param data A non-null byte array.
	 * @return the decoded value.
	 */
	public static byte[] decode(byte[] data)
	{
		if( data.length == 0 ) {
			return new byte[0];
		}
		int decodedCount = 0;
		int countUpToGroups = 0;
		byte[] decoded = null;

		byte  b1 = 0;
		byte  b2 = 0;
		byte  byte1 = 0;
		byte  byte2 = 0;
		byte  byte3 = 0;
		byte  byte4 = 0;

		// how many groups of ENCODED_GROUP_SIZE do we have?
		int numGroups = data.length / ENCODED_GROUP_SIZE;

		int limit = data.length;

		while( data[limit-1] == PAD_CHAR )
		{
			if( --limit == 0 ) return new byte[0];
		}

		decoded = new byte[limit-numGroups];

		for( int i = 0; i < numGroups; i++ )
		{
			countUpToGroups = i * ENCODED_GROUP_SIZE;
			b1 = data[countUpToGroups + 2];
			b2 = data[countUpToGroups + 3];

			byte1 = decodeTable[data[countUpToGroups]];
			byte2 = decodeTable[data[countUpToGroups + 1]];

			if( b1 == PAD_CHAR || b2 == PAD_CHAR )
			{
				if( b1 == PAD_CHAR )
				{
					decoded[decodedCount++] = (byte)(byte1<<2 | byte2>>4);
				}
				else if( b2 == PAD_CHAR )
				{
					byte3 = decodeTable[b1];
					decoded[decodedCount++] = (byte)(byte1<<2 | byte2>>4);
					decoded[decodedCount++] = (byte) ((byte2 & 0x0f)<<4 | (byte3>>2 & 0xf));
				}
			}
			else
			{
				byte3 = decodeTable[b1];
				byte4 = decodeTable[b2];

				decoded[decodedCount++] = (byte) (byte1<<2 | byte2>>4);
				decoded[decodedCount++] = (byte) ((byte2 & 0xf)<<4 | (byte3>>2 & 0xf));
				decoded[decodedCount++] = (byte) (byte3<<6 | byte4);
			}
		}
		return decoded;
	}
}
