package eco2;

/** Colour conversions for the 16-bit (RGB565) colour the ECU keeps for the switch. */
public final class Eco2Utils {

    private Eco2Utils() {
    }

    public static int RGB16toRGB(int pRgb16) {
        int r = (pRgb16 >> 11) & 0x1F;
        int g = (pRgb16 >> 5) & 0x3F;
        int b = pRgb16 & 0x1F;
        return ((r << 3 | r >> 2) << 16) | ((g << 2 | g >> 4) << 8) | (b << 3 | b >> 2);
    }

    public static int RGBtoRGB16(int pRgb) {
        return ((pRgb >> 19) & 0x1F) << 11 | ((pRgb >> 10) & 0x3F) << 5 | ((pRgb >> 3) & 0x1F);
    }
}
