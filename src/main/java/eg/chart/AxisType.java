package eg.chart;

/**
 * Abstrakcyjna klasa bazowa dla osi
 * begin i end - zakres liczbowych wartości osi w aktualnym powiekszeniu
 * beginRange i endRange - wartości końcowe osi po pełnym wyskalowaniu
 * beginScale i endScale - wartości z zakresu bedace podstawą tworzenia skali
 */
public abstract class AxisType extends ChartComponent {
	private float begin = 0, end = 10;
	private float beginRange = 0, endRange = 10;
	private float beginScale = 0, endScale = 10;
	private int scale = 100, scaleAlign = 5;
	public int position = 2; // 0-góra, 1-prawo, 2-dół, 3-lewo
	public float step = 2; // Różnica między znacznikiami
	public String name; // Nazwa osi

	public float getBegin() {
		return begin;
	}

	public float getBeginRange() {
		return beginRange;
	}

	public float getEnd() {
		return end;
	}

	public float getEndRange() {
		return endRange;
	}

	public void setBeginRange(float pBegin) {
		beginRange = pBegin;
		beginScale = pBegin;
		// Changing the range resets the zoom to full (100).
		scale = 100;
		recalculate();
	}

	public void setEndRange(float pEnd) {
		endRange = pEnd;
		endScale = pEnd;
		scale = 100;
		recalculate();
	}

	public void setBeginScale(float pBegin) {
		beginScale = pBegin;
		recalculate();
	}

	public void setEndScale(float pEnd) {
		endScale = pEnd;
		recalculate();
	}

	/**
	 * Ustawia parametry skalowania
	 * pScale - Poziom powiekszenia (1-100)
	 * pScaleAlign - Określa względem czego skalowany jest zakres: 5 - od początku, 4 - środek, 6 - od końca
	 */
	public void setScale(int pScale, int pScaleAlign) {
		// The zoom level is clamped to 1..100 percent.
		if (pScale < 1) pScale = 1;
		if (pScale > 100) pScale = 100;
		scale = pScale;
		scaleAlign = pScaleAlign;
		recalculate();
	}

	public int getScale() {
		return scale;
	}

	/** Wylicza optymalny krok osi na podstawie pełnego zakresu */
	public void calcOptimalStepOfRange() {
		float mul = 0.1f, retVal = 1.0f;
		float range = endRange - beginRange;
		// Reduces the span to at most 10 while scaling the multiplier. A span of 37 becomes 3.7
		// with mul 1, giving step 2. A span of exactly 10 is not reduced and gives step 0.5.
		while (range > 10.0f) {
			range /= 10.0f;
			mul *= 10.0f;
		}
		if (range > 2.0f && range <= 5.0f) {
			retVal = 2.0f;
		}
		if (range > 5.0f) {
			retVal = 5.0f;
		}
		step = retVal * mul;
	}

	/** Wylicza optymalny krok osi na podstawie zakresu skali */
	public void calcOptimalStepOfScale() {
		float mul = 0.1f, retVal = 1.0f;
		float range = endScale - beginScale;
		while (range > 10.0f) {
			range /= 10.0f;
			mul *= 10.0f;
		}
		if (range > 2.0f && range <= 5.0f) {
			retVal = 2.0f;
		}
		if (range > 5.0f) {
			retVal = 5.0f;
		}
		step = retVal * mul;
	}

	public AxisType() {
		super();
	}

	/** Przelicza nowe wartości end i begin na podstawie parametrów skalowania **/
	private void recalculate() {
		float range;
		// Scale bounds are clamped into the full range before zooming.
		if (beginScale < beginRange) beginScale = beginRange;
		if (endScale > endRange) endScale = endRange;
		// Any align value other than 4, 5 or 6 leaves begin and end unchanged.
		range = (endScale - beginScale);
		// 5 - od początku, 4 - środek, 6 - od końca
		if (scaleAlign == 5) {
			begin = beginScale;
			end = beginScale + range * scale / 100.0f;
		} else if (scaleAlign == 4) {
			// Centre zoom trims half of the removed span from each side. A range of 0..10 at scale
			// 50 gives 2.5..7.5.
			begin = beginScale + (range - range * scale / 100.0f) / 2.0f;
			end = endScale - (range - range * scale / 100.0f) / 2.0f;
		} else if (scaleAlign == 6) {
			begin = endScale - range * scale / 100.0f;
			end = endScale;
		}
	}
}
