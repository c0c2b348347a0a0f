/*
 * Contract holding an integer fuel level and a boolean fuel type, with a default-levels reset.
 */
package eco2;

public interface InterfaceFuelLevel {
	void setLevelFuel(int level);
	int getLevelFuel();
	void setDefaultLevels();
	boolean getFuelType();
	void setFuelType(boolean type);
}
