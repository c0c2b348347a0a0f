/*
 * Computes a running CRC over 32-bit words, most significant bit first, with a configurable
 * initial value and polynomial. calc folds data into the stored value, getCrc reads it and reset
 * restores the initial value; the default constructor starts from all ones with polynomial
 * 0x04C11DB7.
 */
package eg.common;

public class Crc32
{
  private int initValue;
  private int crc;
  private int polynominal;
  
  public Crc32( int pInitValue, int pPolynominal )
  {
    crc = pInitValue;
    initValue = pInitValue;
    polynominal = pPolynominal;
  }
  
  
  public Crc32( int pInitValue )
  {
    this( pInitValue, 0x04C11DB7 );
  }

  public Crc32()
  {
    this( 0xFFFFFFFF, 0x04C11DB7 );
  }
  
  
  public void reset()
  {
    crc = initValue;
  }

  
  public int getCrc()
  {
    return crc;
  }
  
  /**
   * Shifts in all 32 bits of the word, top bit first, with no reflection and no final inversion.
   */
  public void calc( int pData )
  {
    int bit = 0;

    for( bit=0; bit<32; bit++ )
    {
      if( ((pData ^ crc) & 0x80000000) != 0 )
      {
        crc <<= 1;
        crc ^= polynominal;
      }
      else
        crc <<= 1;
      pData <<= 1;
    }
  }
  
  
  public void calc( byte[] pData )
  {
    int phase = 0;
    int word = 0;
    int index = 0;
    for( index=0; index<pData.length; index++ )
    {
      if( phase == 0 )
      {
        // Bytes are packed little-endian into a word, and phase 0 fills the upper bytes with ones,
        // so a trailing group of fewer than four bytes is padded with 0xFF; e.g. {0x12,0x34} is
        // processed as 0xFFFF3412.
        word = pData[index] | 0xFFFFFF00;  
      }
      else if( phase == 1 )
      {
        word &= ~0x0000FF00;
        word |= pData[index] << 8;  
      }
      else if( phase == 2 )
      {
        word &= ~0x00FF0000;
        word |= pData[index] << 16;  
      }
      else if( phase == 3 )
      {
        word &= 0x00FFFFFF;
        word |= pData[index] << 24;
        calc( word );
      }
      phase++;
      phase %= 4;
    }
    if( phase != 0 )
      calc( word );
  }  
  
  
}
