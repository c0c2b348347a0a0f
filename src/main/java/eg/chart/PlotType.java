/*
 * Abstract base for plots that hold a list of (x, y) points against two axes. Subclasses only draw
 * an index range, and paintOnChart passes them the full list. insertPointX keeps the points in
 * ascending x order, and the search, interpolation and range helpers rely on that order. isChange
 * and isStopChange share stored state, so each call consumes the change it reports.
 */
package eg.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
public abstract class PlotType extends ChartComponent {
// -----------------------------------------------------------------------------

    private double sumData;
    /**
     * lastChange holds what isChange returned during the previous isStopChange call; sumData holds
     * the last checksum.
     */
    private boolean lastChange;
    public AxisType axisX;
    public AxisType axisY;
    /**
     * Expected in ascending x; insertPointX keeps that order, and points added directly must keep
     * it too.
     */
    public ArrayList<Point> point;
    public String name;

// -----------------------------------------------------------------------------
    public PlotType() {
        point = new ArrayList<Point>();
        color = Color.BLUE;
        sumData = 0.0;
        lastChange = false;
    }

// -----------------------------------------------------------------------------
    public abstract void paintIndexRangeOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2, int pIndexBegin, int pIndexEnd);

// -----------------------------------------------------------------------------
    @Override
    public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
        paintIndexRangeOnChart(pGraphics, x1, y1, x2, y2, 0, point.size() - 1);
    }

// -----------------------------------------------------------------------------
    public boolean isChange() {
        // Sums every coordinate with a weight that grows by 0.001 per value, starting at 1.0011
        // for the first x and 1.0021 for its y, so reordering values usually changes the sum as
        // well as editing them.
        double sum = 0.0, factor = 1.0001;
        boolean retVal = false;
        int a;

        // An empty list reports no change and leaves the stored sum as it was.
        if (point.isEmpty()) {
            return false;
        }
        for (a = 0; a < point.size(); a++) {
            factor += 0.001;
            sum += point.get(a).x * factor;
            factor += 0.001;
            sum += point.get(a).y * factor;
        }

        if (sum != sumData) {
            retVal = true;
        }
        // Storing the sum means a second call with no edits in between returns false.
        sumData = sum;
        return retVal;
    }

// -----------------------------------------------------------------------------
    public boolean isStopChange() { // metoda zwraca true gdy wczesniej zmienialy sie dane a teraz nie
        // e.g. calls that see change, change, no change, no change return false, false, true,
        // false; calling isChange directly in between moves the stored sum, and this method then
        // misses that change.
        boolean change = isChange();

        boolean retVal;
        if (change == false && lastChange == true) {
            retVal = true;
        } else {
            retVal = false;
        }

        lastChange = change;
        return retVal;
    }

// -----------------------------------------------------------------------------
    public int findNearPointX(float pX) {
        // Linear scan for the point with the smallest |x - pX|; ties keep the lower index. An
        // empty list returns 0, which is not a valid index, so callers must check for points
        // first.
        int retVal = 0, a;
        float near, n;

        if (point.isEmpty()) {
            return 0;
        }
        near = point.get(0).x - pX;
        if (near < 0) {
            near = -near;
        }
        for (a = 1; a < point.size(); a++) {
            n = point.get(a).x - pX;
            if (n < 0) {
                n = -n;
            }
            if (n < near) {
                near = n;
                retVal = a;
            }
        }

        return retVal;
    }

// -----------------------------------------------------------------------------
    public int findNearPointXY(float pX, float pY, float pRangeX, float pRangeY) {
        // Only points strictly inside a pRangeX by pRangeY box centred on (pX, pY) count; e.g. pX
        // = 5 and pRangeX = 2 accept x in (4, 6). Among them the nearest by Euclidean distance in
        // data units wins, and -1 means none qualified.
        int retVal = -1, a;
        float near = 1000000, n;

        for (a = 0; a < point.size(); a++) {
            if (point.get(a).x > (pX - pRangeX / 2) && point.get(a).x < (pX + pRangeX / 2)) {
                if (point.get(a).y > (pY - pRangeY / 2) && point.get(a).y < (pY + pRangeY / 2)) {
                    n = (float) Math.sqrt((pX - point.get(a).x) * (pX - point.get(a).x) + (pY - point.get(a).y) * (pY - point.get(a).y));
                    if (retVal == -1 || n < near) {
                        near = n;
                        retVal = a;
                    }
                }
            }
        }

        return retVal;
    }

// -----------------------------------------------------------------------------
    public int findBeforBeginAxisX(int pMinIndex) {

        // Walks forward from pMinIndex while points lie at or before the axis start, keeping the
        // last such point, since with ascending x each step is closer; if the first point checked
        // is already past the start, pMinIndex is returned.
        int retVal = pMinIndex, a;
        float d, best;

        best = 100000000;

        for (a = pMinIndex; a < point.size(); a++) {
            d = axisX.getBegin() - point.get(a).x;

            if (d < 0) {
                break;
            } else if (d < best) {
                best = d;
                retVal = a;
            }
        }

        return retVal;
    }

// -----------------------------------------------------------------------------
    public int findAfterEndAxisX(int pMaxIndex) {

        // Mirror of the search above: walks back from pMaxIndex while points lie at or past the
        // axis end, keeping the first such point, or returns pMaxIndex when that point is already
        // before the end.
        int retVal = pMaxIndex, a;
        float d, best;

        best = 100000000;

        for (a = pMaxIndex; a >= 0; a--) {
            d = point.get(a).x - axisX.getEnd();

            if (d < 0) {
                break;
            } else if (d < best) {
                best = d;
                retVal = a;
            }
        }

        return retVal;
    }

// -----------------------------------------------------------------------------
    public int insertPointX(float pX, float pY) {
        int i;

        // The slot comes after every point whose x is not greater than pX, so an equal x goes
        // after existing ones; e.g. xs 1, 3, 5 and pX 3 give index 2.
        if (point.isEmpty()) {
            i = 0;
        } else {
            for (i = 0; i < point.size(); i++) {
                if (pX < point.get(i).x) {
                    break;
                }
            }
        }

        point.add(i, new Point(pX, pY));

        return i;
    }

// -----------------------------------------------------------------------------
    public int insertPointX(float pX, float pY, float pStepX) {
        int i;

        if (point.isEmpty()) {
            i = 0;
        } else {
            for (i = 0; i < point.size(); i++) {
                if (pX < point.get(i).x) {
                    break;
                }
            }
        }
        // A gap between the neighbours under two steps leaves no room for a point one step from
        // each, so nothing is inserted and the slot index is returned.
        if (i > 0 && i < point.size()) {
            if (point.get(i).x - point.get(i - 1).x < pStepX * 2) {
                return i;
            }
        }

        // Pushes pX to stay at least one step from the next point, then from the previous one,
        // which wins if both apply; e.g. neighbours 10 and 20, step 2 and pX 19 give 18.
        if (i < point.size()) {
            if (point.get(i).x - pX < pStepX) {
                pX = point.get(i).x - pStepX;
            }
        }
        if (i > 0) {
            if (pX - point.get(i - 1).x < pStepX) {
                pX = point.get(i - 1).x + pStepX;
            }
        }
        // A point outside the X axis range is not inserted, and the returned index is clamped to
        // the last point; the return value does not show whether a point was added.
        if (pX > axisX.getEnd() || pX < axisX.getBegin()) {
            if (point.isEmpty() == false && i >= point.size()) {
                i = point.size() - 1;
            }
            return i;
        }

        point.add(i, new Point(pX, pY));

        return i;
    }

// -----------------------------------------------------------------------------
    public float getY(float pX) {
        int a, iMin = 0, iMax = point.size() - 1;
        float yRange, xRatio, xRange;
        float retVal;

        if (point.isEmpty()) {
            return 0;
        }
        if (point.size() == 1) {
            return point.get(0).y;
        }

        // iMin ends as the last index with x at or below pX, and iMax as the first index with x
        // above it.
        for (a = 0; a < point.size(); a++) {
            if (pX >= point.get(a).x) {
                iMin = a;
            }
            if (pX < point.get(point.size() - 1 - a).x) {
                iMax = point.size() - 1 - a;
            }
        }

        // Outside the points the end segment is extended: below the first x, iMax becomes 1 so
        // segment 0 to 1 is used, and at or past the last x, iMin becomes size - 2; e.g. (0, 0),
        // (10, 20) and pX 15 give 30.
        if (iMax == 0) {
            iMax = 1;
        }
        if (iMin == point.size() - 1) {
            iMin = point.size() - 2;
        }

        yRange = point.get(iMax).y - point.get(iMin).y;
        xRange = point.get(iMax).x - point.get(iMin).x;

        xRatio = (pX - point.get(iMin).x) / xRange;

        retVal = point.get(iMin).y + xRatio * yRange;

        return retVal;
    }

// -----------------------------------------------------------------------------
    public boolean isXInside(float pX) {
        // Inclusive test against the first and last x, which are the ends only while the list
        // stays sorted.
        if (point.isEmpty() || pX < point.get(0).x || pX > point.get(point.size() - 1).x) {
            return false;
        }
        return true;
    }
// -----------------------------------------------------------------------------
}
////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
