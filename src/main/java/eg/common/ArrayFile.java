/*
 * Holds a list of byte arrays and saves or loads them as text, one line per array: each byte is
 * two hex digits, followed by a check byte that makes the bytes sum to zero modulo 256. Reading
 * also expands two kinds of run codes, which writing never produces. Both methods accept a file
 * name or a stream (reading also accepts a URL), return 0 on success, 1 when the file is not found
 * and -1 on any other failure, and leave passed-in streams open.
 */
package eg.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;

public class ArrayFile extends ArrayList
{
  

  /**
   * Clears the list first, so a failed read leaves only the lines accepted before the failure.
   */
  public int readFromFile( Object pFileName )
  {
    BufferedReader        readBuffFile = null;
    String                dataLine;
    Boolean               crcErr = false;
    
    String lastLine = null;
    
    clear();
    try
    {
      if( String.class.isInstance(pFileName) )
        readBuffFile = new BufferedReader( new FileReader((String)pFileName) );
      if( URL.class.isInstance(pFileName) )
        readBuffFile = new BufferedReader(new InputStreamReader(((URL)pFileName).openStream()));
      if( InputStream.class.isInstance(pFileName) )
        readBuffFile = new BufferedReader(new InputStreamReader((InputStream)pFileName));
      if( readBuffFile == null )
        return -1;
      while( true )
      {
        dataLine = readBuffFile.readLine();
        if( dataLine == null )
          break;
        // A checksum mismatch is reported only when the next line is read or after the last line,
        // so the failing line has already been added.
        if( crcErr )
          return -1;
        StringBuilder dl = new StringBuilder();
        int pos = 0;
        while( pos < dataLine.length() )
        {
          char ch = dataLine.charAt(pos);
          int qtyZero = 0;
          int mul = 1;
          // Letters G to Z are base-20 digits, least significant first, that count '0' characters;
          // e.g. "J" gives 3 zeros and "JH" gives 3+1*20=23.
          while( (ch >= 'G') && (ch <= 'Z')  )
          {
            qtyZero += (ch-'G')*mul;
            pos++;
            if( pos >= dataLine.length() )
              break;
            ch = dataLine.charAt(pos);
            mul *= ('Z' -'G'+1); 
          }
          if( qtyZero > 0 )
          {
            for( int zeroIndex = 0; zeroIndex < qtyZero; zeroIndex++ )
              dl.append('0');
            // Steps back so that the pos++ below lands on the character that ended the run.
            pos--;                                      //powrót na poprzedni znak
          }
          else
          {
            int qtySame = 0;
            mul = 1;
            // Letters a to z are base-26 digits, least significant first, that count character
            // pairs copied from the same position of the previous decoded line; e.g. "c" copies 4
            // characters. Nothing is copied when the previous line is too short.
            while( (ch >= 'a') && (ch <= 'z')  )
            {
              qtySame += (ch-'a')*mul;
              pos++;
              if( pos >= dataLine.length() )
                break;
              ch = dataLine.charAt(pos);
              mul *= ('z' -'a'+1); 
            }
            qtySame *= 2;
            if( qtySame > 0 )
            {
              if( lastLine != null )
              if( lastLine.length() >= dl.length()+qtySame )
                dl.append(lastLine.substring(dl.length(), dl.length()+qtySame));
              pos--;                                      //powrót na poprzedni znak
            }
            else
              dl.append(ch);
          }
          pos++;
        }
        dataLine = dl.toString();
        
        lastLine = dataLine;
        
        // The last two hex digits are the check byte, and lines under four characters are skipped;
        // e.g. "0102FD" gives bytes 01 02 with check FD.
        int len = dataLine.length()/2 -1;
        if( len < 1 )
          continue;
        byte data[] = new byte[len];
        try
        {
          int crc = 0;
          for( pos=0; pos<len; pos++ )
          {
            data[pos] = (byte)Integer.valueOf(dataLine.substring(pos*2,pos*2+2),16).intValue();
            crc -= data[pos]; 
          }
          
          int checkByte = (byte)Integer.valueOf(dataLine.substring(len*2, len*2+2),16).intValue(); 
          if( (checkByte & 0xFF) != (crc & 0xFF) )
            crcErr = true;
        }
        catch( NumberFormatException en )
        {
          // A line with non-hex characters is skipped, but it has already become the previous line
          // for run copying.
          continue;
        }
        catch( Exception ee )
        {
          return -1;
        }
        add( data );
      }
      if( !InputStream.class.isInstance( pFileName ) )
        readBuffFile.close();
      if( crcErr )
        return -1;
    }
    catch( FileNotFoundException ef )
    {
      return 1;
    }
    catch( Exception e )
    {
      return -1;
    }
    return 0;
  }

  
  /**
   * Writes every array uncompressed; the check byte is the low 8 bits of minus the sum of the
   * signed bytes.
   */
  public int writeToFile( Object pFileName )
  {
    final char    hexChar[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
    BufferedWriter        writeBuffFile = null;

    try
    {
      if( String.class.isInstance( pFileName ) )
        writeBuffFile = new BufferedWriter( new FileWriter((String)pFileName) );
      if( OutputStream.class.isInstance( pFileName ) )
        writeBuffFile = new BufferedWriter(new OutputStreamWriter((OutputStream)pFileName));
      if( writeBuffFile == null )
        return -1;
      
      for( int index=0; index<size(); index++ )
      {
        byte data[] = (byte [])get(index);
        
        char dataBuff[] = new char[data.length*2+2];
     
        int b = 0;
        int crc = 0;
        for( b=0; b<data.length; b++ ) 
        {
          dataBuff[b*2] = hexChar[(data[b]>>4)&0x0F];
          dataBuff[b*2+1] = hexChar[data[b] & 0x0F];
          crc -= data[b]; 
        }
        dataBuff[b*2] = hexChar[(crc>>4)&0x0F];
        dataBuff[b*2+1] = hexChar[crc&0x0F];
        writeBuffFile.write( dataBuff, 0, dataBuff.length );
        writeBuffFile.newLine();
      }
      writeBuffFile.flush(); 
      if( !OutputStream.class.isInstance( pFileName ) )
        writeBuffFile.close();
    }
    catch( FileNotFoundException ef )
    {
      return 1;
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  
  
}
