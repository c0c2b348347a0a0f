/*
 * Lists OBD diagnostic modes in order and derives each mode's number from its ordinal plus one,
 * along with the hex strings used to build requests and recognise responses. Reordering or
 * inserting constants therefore changes the codes of every constant after that point.
 */
package eg.elm.obd;

public enum DiagnosticService {

    @SuppressWarnings("UnusedDeclaration")
    SHOW_DATA,
    @SuppressWarnings("UnusedDeclaration")
    SHOW_FREEZE_DATA,
    @SuppressWarnings("UnusedDeclaration")
    SHOW_TROUBLE_CODES,
    @SuppressWarnings("UnusedDeclaration")
    CLEAR_TROUBLE_CODES,
    @SuppressWarnings("UnusedDeclaration")
    TEST_RESULTS_1,
    @SuppressWarnings("UnusedDeclaration")
    TEST_RESULTS_2,
    @SuppressWarnings("UnusedDeclaration")
    SHOW_PENDING,
    @SuppressWarnings("UnusedDeclaration")
    SPECIAL_MODE,
    @SuppressWarnings("UnusedDeclaration")
    VEHICLE_INFO,
    @SuppressWarnings("UnusedDeclaration")
    PERMANENT_CODES;

    private final String requestHexString;
    private final String responseHexString;
    private final int index;
    private final byte byteIndex;

    public int getIndex() { return index;}

    /**
     * Example: PERMANENT_CODES has ordinal 9, giving index 10, request "0a", response prefix "4a"
     * and byteIndex the character 'a'. SHOW_DATA gives 1, "01", "41" and '1'.
     */
    DiagnosticService(){
        this.index = this.ordinal() + 1;
        this.requestHexString = String.format("%02x", index);
        // Holds the character code of a single hex digit, not the number itself.
        this.byteIndex = (byte)Character.forDigit(index, 16);
        this.responseHexString = String.format("4%x", index);
    }

    public byte getByteIndex() {
        return byteIndex;
    }

    public String getResponseHexString() {
        return responseHexString;
    }

    public String getRequestHexString() {
        return requestHexString;
    }

}
