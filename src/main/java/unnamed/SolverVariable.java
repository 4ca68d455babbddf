/*
 * Solver variable that keeps the rows using it in a growable array and orders by priority. Rows
 * are added without duplicates and removed by shifting; once a value is fixed, updateRows pushes
 * it to each registered row and clears the list, and reset returns the object to an unused state.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariable
implements Comparable {
    public boolean inUse;
    public int index;
    public int priority;
    public SolverVariableType type;
    public float value;
    public int usageCount;
    public boolean updated;
    public final float[] weights;
    public final float[] tempWeights;
    public LinearRow[] rows; // Rows in the system that use or will use this variable
    public int rowCount; // The number of rows that this variable is contributing to
    public int tempCount;

    public SolverVariable(SolverVariableType type) {
        priority = -1;
        index = -1;
        this.usageCount = 0;
        this.updated = false;
        this.weights = new float[9];
        this.tempWeights = new float[9];
        this.rows = new LinearRow[16];
        this.rowCount = 0;
        this.tempCount = 0;
        this.type = type;
    }

    /**
     * An identity check skips a row already present; a full array doubles, from 16 to 32 on the
     * seventeenth row.
     */
    public final void addRow(LinearRow row) {
        for (int i = 0; i < this.rowCount; ++i) {
            if (rows[i] != row) continue;
            return;
        }
        if (rowCount >= rows.length) {
            rows = Arrays.copyOf(rows, rows.length*2);
        }
        rows[rowCount++] = row;
    }

    /**
     * Later entries shift left one place to keep order; a row that is not present leaves the array
     * unchanged.
     */
    public final void removeRow(LinearRow row) {
        int n = this.rowCount;
        int n2 = 0;
        while (n2 < n) {
            if (this.rows[n2] == row) {
                while (n2 < n - 1) {
                    this.rows[n2] = this.rows[n2 + 1];
                    ++n2;
                }
                --this.rowCount;
                return;
            }
            ++n2;
        }
    }

    public final void reset() {
        this.type = SolverVariableType.UNKNOWN;
        this.usageCount = 0;
        this.priority = -1;
        this.index = -1;
        this.value = 0.0f;
        this.updated = false;
        int rowCount = this.rowCount;
        for (int i = 0; i < rowCount; i++)
            rows[i] = null;

        this.rowCount = 0;
        this.tempCount = 0;
        this.inUse = false;
        Arrays.fill(this.tempWeights, 0f);
    }

    @Override
    public final int compareTo(Object object) {
        // Lower priority sorts first: priorities 3 and 5 give -2.
        return this.priority - ((SolverVariable)object).priority;
    }

    /**
     * Stores the value, marks the variable updated and clears its index, then lets each row update
     * itself from the system before the row list is emptied.
     */
    public final void updateRows(LinearSystem linearSystem, float f) {
        this.value = f;
        this.updated = true;
        int n = this.rowCount;
        this.index = -1;
        int n2 = 0;
        while (n2 < n) {
            this.rows[n2].updateFromSystem(linearSystem, this, false);
            ++n2;
        }
        this.rowCount = 0;
    }

    /**
     * Each registered row is told to remove itself from the system with the given row, then the
     * list is emptied.
     */
    public final void removeFromRows(LinearSystem linearSystem, LinearRow linearRow) {
        int n = this.rowCount;
        int n2 = 0;
        while (n2 < n) {
            this.rows[n2].removeFromSystem(linearSystem, linearRow, false);
            ++n2;
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.priority;
    }
}
