package eg.elm;

/**
 * Listener which waits for status changed of ELMCommunicator object.
 * 
 *
 */
public interface ElmCommunicatorStatusListener
{

    /**
     * Receives the status just entered, not the previous one.
     */
    void statusChanged(ElmCommunicatorStatus newStatus);
}
