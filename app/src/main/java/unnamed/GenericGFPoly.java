/*
 * Stores coefficients with leading zeros stripped, so the first entry is non-zero unless the
 * polynomial is the single constant 0. getDegree and isZero depend on that. Arithmetic works
 * through the field's multiply and XOR.
 */
package unnamed;

/**
 * A polynomial over a GenericGF; coefficients run from the highest degree down to the constant.
 */
public final class GenericGFPoly {
    public final GenericGF field;
    public final int[] coefficients;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int firstNonZero = 0;
        // The scan stops at the last entry, so an all-zero array becomes {0} and never empty. An
        // array that is already normalised is kept rather than copied.
        while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        this.coefficients = firstNonZero == 0 ? coefficients
                : java.util.Arrays.copyOfRange(coefficients, firstNonZero, coefficients.length);
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    public int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * Horner's rule from the highest coefficient. Example: {1, 0, 1} at a gives a * a ^ 1. At 0
     * only the constant remains.
     */
    public int evaluateAt(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    /**
     * Sum and difference are the same in GF(2^n): coefficients are XORed.
     */
    public GenericGFPoly addOrSubtract(GenericGFPoly other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            smaller = other.coefficients;
            larger = coefficients;
        }
        int[] sum = new int[larger.length];
        // The longer polynomial's leading coefficients are copied and the aligned tails XORed.
        // Example: {1, 2, 3} plus {5, 7} gives {1, 2 ^ 5, 3 ^ 7} = {1, 7, 4}.
        int diff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, diff);
        for (int i = diff; i < larger.length; i++) {
            sum[i] = smaller[i - diff] ^ larger[i];
        }
        // Equal leading terms cancel, and the constructor then strips the resulting leading zeros.
        return new GenericGFPoly(field, sum);
    }

    public GenericGFPoly multiply(int scalar) {
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GenericGFPoly(field, product);
    }
}
