/*
 * Builds both tables once in the constructor, after which multiply adds logarithms modulo modulus
 * - 1 and looks the sum up in expTable.
 */
package unnamed;

/**
 * The field of integers modulo a prime (929 for PDF417), with multiplication through exponent and
 * logarithm tables of a generator.
 */
public final class ModulusGF {
    public final int modulus;
    public final int[] expTable;
    public final int[] logTable;
    public final Polynomial zero;

    public ModulusGF(int modulus, int generator) {
        this.modulus = modulus;
        this.expTable = new int[modulus];
        this.logTable = new int[modulus];
        int x = 1;
        for (int i = 0; i < modulus; i++) {
            expTable[i] = x;
            // Successive powers of the generator fill expTable, so modulus 7 with generator 3
            // gives 1, 3, 2, 6, 4, 5.
            x = (x * generator) % modulus;
        }
        // Only modulus - 1 entries are inverted, because the powers repeat after that; logTable[0]
        // is never written and stays 0.
        for (int i = 0; i < modulus - 1; i++) {
            logTable[expTable[i]] = i;
        }
        this.zero = new Polynomial(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // With modulus 7 and generator 3, 3 times 2 is expTable[(1 + 2) % 6] = expTable[3] = 6.
        return expTable[(logTable[a] + logTable[b]) % (modulus - 1)];
    }
}
