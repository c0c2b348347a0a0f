/*
 * Implements the virtual interface with no transport behind it. Lifecycle calls do nothing, and
 * the layer always reports itself open. Each read or write request is confirmed straight back to
 * the given memory, so callers see immediate success. Block size is the only state it keeps.
 */
package eg.elm;

import eg.protocol.Statistic;
import eg.protocol.VmMemory;
import eg.protocol.layers.AbstractLayer;
import eg.protocol.layers.InterfaceVirtual;

public class ElmVirtualLayer implements InterfaceVirtual
{
    /**
     * Starts at 64 until setBlockSize replaces it; any int is accepted without a range check.
     */
    private int blockSize=64;

    @Override
    public void init(AbstractLayer pCom, int pTimeOut, int pReTransmit)
    {
    }

    @Override
    public void setTimeouts(int pWriteTimeout, int pReadTimeout)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setTimeout(int pTimeout)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getTimeout()
    {
        return 0;
    }

    @Override
    public void setReTransmit(int pReTransmit)
    {
    }

    @Override
    public int getReTransmit()
    {
        return 0;
    }

    @Override
    public void setBlockSize(int pBlockSize)
    {
        blockSize=pBlockSize;
    }

    @Override
    public int getBlockSize()
    {
        return blockSize;
    }

    @Override
    public Statistic getStatistic()
    {
        return null;
    }

    @Override
    public void open()
    {
    }

    @Override
    public void clear()
    {
    }

    @Override
    public void close()
    {
    }

    @Override
    public boolean isOpen()
    {
        return true;
    }

    @Override
    public boolean readRequest(VmMemory pMemory, int pAddress, int pSize, int pPriority, boolean pWait)
    {
        // Confirms the full requested size with null data, so no bytes are handed to the memory.
        pMemory.readConfirm(pAddress, pSize, pAddress, null);
        return true;
    }

    @Override
    public boolean writeRequest(VmMemory pMemory, int pAddress, byte[] pData, int pPriority, boolean pConfirmation, boolean pWait)
    {
        // Confirms the whole data length at once; a null pData throws NullPointerException here.
        pMemory.writeConfirm(pAddress, pData.length, pAddress, pData.length);
        return true;
    }

}
