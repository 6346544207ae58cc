/*
 * Builds exponent and logarithm tables once in the constructor. multiply and inverse then work by
 * adding or negating logarithms modulo size - 1, and GenericGFPoly relies on both.
 */
package unnamed;

/**
 * A Galois field GF(size) built from a primitive polynomial; generatorBase is the first power of
 * the generator used by Reed-Solomon codes over it.
 */
public final class GenericGF {
    public final int[] expTable;
    public final int[] logTable;
    public final GenericGFPoly zero;
    public final GenericGFPoly one;
    public final int size;
    public final int generatorBase;

    public GenericGF(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        // Powers of 2 come from doubling, reduced by primitive on overflow, and the mask needs
        // size to be a power of two. Example for size 16 and primitive 19: 1, 2, 4, 8, then 16 ^
        // 19 = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // The last power wraps back to 1, so stopping at size - 2 keeps logTable[1] at 0.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GenericGFPoly(this, new int[]{0});
        one = new GenericGFPoly(this, new int[]{1});
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
