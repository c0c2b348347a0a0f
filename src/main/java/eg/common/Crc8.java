/*
 * Keeps a running 8-bit CRC, most significant bit first, with a chosen initial value and
 * polynomial; it is updated one byte at a time and restored by reset.
 */
package eg.common;

public class Crc8
{
  private byte initValue;
  private byte crc;
  private byte polynominal;
  
  public Crc8( int pInitValue, int pPolynominal )
  {
    initValue = crc = (byte)pInitValue;
    polynominal = (byte)pPolynominal;
  }
  
  public void reset()
  {
    crc = initValue;
  }

  
  public byte getCrc()
  {
    return crc;
  }
  

  
  public byte calc( byte pData )
  {
    int bit = 0;

    for( bit=0; bit<8; bit++ )
    {
      if( ((pData ^ crc) & 0x80) != 0 )
      {
        // The compound shift narrows the result back to byte, dropping the bit shifted out.
        crc <<= 1;
        crc ^= polynominal;
      }
      else
        crc <<= 1;
      pData <<= 1;
    }    
    return crc;
  }
  
  
  /**
   * Null or empty input leaves the CRC unchanged and returns it.
   */
  public byte calc( byte[] pData )
  {
    int index;
    
    if( (pData == null) || (pData.length == 0) )
      return crc;
    
    for( index=0; index<pData.length; index++ )
      calc( pData[index] );
    return crc;
  }  
  
  
}
