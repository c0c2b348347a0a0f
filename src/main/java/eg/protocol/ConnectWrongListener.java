package eg.protocol;

/**
 * interfejs do informowania o nieprawidlowym urzadzeniu podpietym
*/
public interface ConnectWrongListener {
	/**
	 * gdy byl zly wykryty element
	 * @param pExpValue oczekiwana wartosc
	 * @param pRealValue rzeczywista wartosc - wykryta 
	 */
	public void wrongListener(int pExpValue, int pRealValue);
}
