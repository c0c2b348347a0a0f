/*
 * Generates an RC4 keystream from a byte key and discards the first 1024 outputs after key
 * scheduling. getValue returns the next byte, from 0 to 255, and getExacly returns the byte at a
 * given zero-based position, rescheduling from the key when that position has already passed.
 */
package eg.common;

public class Rc4
{
  private int[] initKey;
  private int   i;
  private int   j;
  private int   s[];
  private int   index;
  
  public Rc4( byte[] pInitKey )
  {
    initKey = new int[pInitKey.length];
    for( int keyIndex=0; keyIndex<pInitKey.length; keyIndex++ )
      initKey[keyIndex] = pInitKey[keyIndex] & 0xFF;
    initGen();
  }

  
  public int getValue()
  {
    index++;
    
    i = (i+1)%256;
    j = (j+s[i])%256;
    swapSByte( i, j );
    return s[ (s[i]+s[j])%256 ];
  }

  
  /**
   * E.g. with index at 1, getExacly(2) advances once and then returns the third byte, leaving
   * index at 3.
   */
  public int getExacly( int pIndex )
  {
    if( pIndex < index )
      initGen();
    while( pIndex > index )
      getValue();
    return getValue();
  }

  
  private void initGen()
  {
    s = new int[256];
    for( i=0; i<256; i++ )
      s[i] = i;
    i=0; j=0;
    for( i=0; i<256; i++ )
    {
      j = (j+s[i]+initKey[i%initKey.length])%256;
      swapSByte( i, j );
    }
    i=0; j=0;
    for( int round=0; round<1024; round++ )
      getValue();
    index = 0;
  }
  
  
  private void swapSByte( int indexA, int indexB )
  {
    int temp = s[indexA];
    s[indexA] = s[indexB];
    s[indexB] = temp;
  }
  
}
