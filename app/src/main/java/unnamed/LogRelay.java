/*
 * Adapts one stored object to several roles, casting it to the type each method needs: a LogSink
 * for log, a ServiceHost for shouldLog and a GenericGF field for decode. transact ignores the
 * stored object and talks to a binder stub instead. Calling a method on an instance holding
 * another type fails with ClassCastException. decode corrects a Reed-Solomon codeword in place
 * through syndromes, the extended Euclidean algorithm, a root search and Forney's formula.
 */
package unnamed;

import com.google.zxing.common.reedsolomon.ReedSolomonException;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public final class LogRelay implements ResultCodec, LogSink {

    public final Object object;

    public LogRelay(Object object) {
        this.object = object;
    }

    public LogRelay(ServiceHost host) {
        this.object = host;
    }

    /**
     * Sends one transaction with code 1 carrying the interface token and a binder wrapping
     * resultCallback, then waits for the reply. Both parcels are recycled in finally whether or
     * not the call throws. Any failure, checked or not, leaves unwrapped through sneakyThrow.
     */
    @Override
    public final void transact(ServiceApi.ClientCallbacks clientCallbacks, ResultCallback resultCallback) {
        try {
            Stub stub = (Stub) ((ClientHandle) clientCallbacks).getStub();
            ResultCallbackStub adapter = new ResultCallbackStub(resultCallback);

            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(stub.descriptor);
            // The value itself is not used.
            int marker = ParcelSupport.marker;
            data.writeStrongBinder(adapter);
            Parcel reply = Parcel.obtain();
            try {
                // Flag 0 makes this a blocking two-way call; readException rethrows an exception
                // the remote side wrote into the reply.
                stub.binder.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void log(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((LogSink) object).log(str, i, th, bArr, map);
    }

    /**
     * True only when the host has no name (null or empty, both of which TextUtils.isEmpty accepts)
     * and the logger's tag is loggable at DEBUG.
     */
    public final boolean shouldLog() {
        ServiceHost host = (ServiceHost) object;
        if (TextUtils.isEmpty(host.name)) {
            HostLogger logger = host.logger2;
            ServiceHost.checkInitialized(logger);
            if (Log.isLoggable(logger.getLogTag(), Log.DEBUG)) {
                return true;
            }
        }
        return false;
    }

    // Reed-Solomon decoding of received in place over the field held in object.
    public final void decode(int numECBytes, int[] received) throws ReedSolomonException {
        GenericGF gf = (GenericGF) this.object;
        GenericGFPoly poly = new GenericGFPoly(gf, received);
        // Syndrome i is the received polynomial evaluated at alpha^(i + generatorBase), stored in
        // reverse so the array runs from highest degree down; with numECBytes 2 and generatorBase
        // 1, the value at expTable[1] lands in index 1 and the value at expTable[2] in index 0.
        int[] syndromeCoefficients = new int[numECBytes];
        boolean noError = true;
        for (int i = 0; i < numECBytes; i++) {
            int eval = poly.evaluateAt(gf.expTable[i + gf.generatorBase]);
            syndromeCoefficients[(numECBytes - 1) - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        // All syndromes zero means received is already a codeword, so it is left untouched.
        if (noError) {
            return;
        }
        GenericGFPoly syndrome = new GenericGFPoly(gf, syndromeCoefficients);

        // Extended Euclidean algorithm on x^numECBytes and the syndrome.
        if (numECBytes < 0) {
            throw new IllegalArgumentException();
        }
        // Coefficients run highest degree first, so a leading 1 followed by numECBytes zeros is
        // x^numECBytes.
        int[] monomialCoefficients = new int[numECBytes + 1];
        monomialCoefficients[0] = 1;
        GenericGFPoly remainder = new GenericGFPoly(gf, monomialCoefficients);
        GenericGFPoly divisor = syndrome;
        if (remainder.getDegree() < divisor.getDegree()) {
            GenericGFPoly temp = remainder;
            remainder = divisor;
            divisor = temp;
        }
        GenericGFPoly tPrevious = gf.zero;
        GenericGFPoly tCurrent = gf.one;
        GenericGFPoly nextDivisor;
        // Iterates until the divisor's degree falls below numECBytes / 2; for numECBytes 4 the
        // loop stops once the divisor has degree 1 or less. A zero divisor is reported as
        // uncorrectable.
        for (; 2 * divisor.getDegree() >= numECBytes; divisor = nextDivisor) {
            if (divisor.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            int dltInverse = gf.inverse(divisor.getCoefficient(divisor.getDegree()));
            GenericGFPoly zero = gf.zero;
            GenericGFPoly quotient = zero;
            GenericGFPoly term;
            // Long division: each pass cancels the remainder's leading term with scale times
            // x^degreeDiff times the divisor; in this field addition and subtraction are the same
            // XOR.
            for (; remainder.getDegree() >= divisor.getDegree() && !remainder.isZero(); remainder = remainder.addOrSubtract(term)) {
                int degreeDiff = remainder.getDegree() - divisor.getDegree();
                int scale = gf.multiply(remainder.getCoefficient(remainder.getDegree()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GenericGFPoly monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    int[] coefficients = new int[degreeDiff + 1];
                    coefficients[0] = scale;
                    monomial = new GenericGFPoly(gf, coefficients);
                }
                quotient = quotient.addOrSubtract(monomial);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                Object divisorField = divisor.field;
                if (scale == 0) {
                    term = ((GenericGF) divisorField).zero;
                } else {
                    int[] divisorCoefficients = (int[]) divisor.coefficients;
                    int length = divisorCoefficients.length;
                    // The degreeDiff trailing zeros shift the scaled divisor up by degreeDiff
                    // degrees, since index 0 holds the highest coefficient.
                    int[] product = new int[degreeDiff + length];
                    for (int k = 0; k < length; k++) {
                        product[k] = ((GenericGF) divisorField).multiply(divisorCoefficients[k], scale);
                    }
                    term = new GenericGFPoly((GenericGF) divisorField, product);
                }
            }
            GenericGF quotientField = (GenericGF) quotient.field;
            if (!quotientField.equals((GenericGF) tCurrent.field)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            GenericGFPoly product;
            // Schoolbook product of quotient and tCurrent, with ^= as field addition; the result
            // length is the sum of the two lengths minus one.
            if (!quotient.isZero() && !tCurrent.isZero()) {
                int[] quotientCoefficients = (int[]) quotient.coefficients;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) tCurrent.coefficients;
                int tLength = tCoefficients.length;
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int j = 0; j < quotientLength; j++) {
                    int quotientCoefficient = quotientCoefficients[j];
                    for (int k = 0; k < tLength; k++) {
                        productCoefficients[j + k] ^= quotientField.multiply(quotientCoefficient, tCoefficients[k]);
                    }
                }
                product = new GenericGFPoly(quotientField, productCoefficients);
            } else {
                product = quotientField.zero;
            }
            // t = quotient * tCurrent + tPrevious, the cofactor that ends up as the unnormalized
            // error locator.
            GenericGFPoly t = product.addOrSubtract(tPrevious);
            if (remainder.getDegree() >= divisor.getDegree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            // Shifts the pairs down one step; after the last pass divisor holds the final
            // remainder, which is used below as the error evaluator.
            tPrevious = tCurrent;
            tCurrent = t;
            nextDivisor = remainder;
            remainder = divisor;
        }
        // Both polynomials are divided by sigmaTilde(0) so that the locator has constant term 1; a
        // zero there cannot be inverted.
        int sigmaTildeAtZero = tCurrent.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        int inverse = gf.inverse(sigmaTildeAtZero);
        GenericGFPoly sigma = tCurrent.multiply(inverse);
        GenericGFPoly omega = divisor.multiply(inverse);

        // Roots of the error locator polynomial.
        int numErrors = sigma.getDegree();
        int[] errorLocations;
        // After normalization a degree-1 locator is 1 + c*x, whose root is c^-1, so the error
        // location c is read directly instead of searched for.
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.getCoefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Tries each nonzero field element; a root i gives location inverse(i), and finding
            // fewer roots than the degree means too many errors.
            for (int i = 1; i < gf.size && found < numErrors; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[found] = gf.inverse(i);
                    found++;
                }
            }
            if (found != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }

        // Error magnitudes by Forney's formula.
        int count = errorLocations.length;
        int[] errorMagnitudes = new int[count];
        for (int i = 0; i < count; i++) {
            int xiInverse = gf.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < count; j++) {
                if (i != j) {
                    int locationTerm = gf.multiply(errorLocations[j], xiInverse);
                    // Each factor is 1 + X_j * X_i^-1; adding 1 in this field flips the lowest
                    // bit, so 6 becomes 7 and 7 becomes 6.
                    denominator = gf.multiply(denominator, (locationTerm & 1) == 0 ? locationTerm | 1 : locationTerm & ~1);
                }
            }
            int magnitude = errorMagnitudes[i] = gf.multiply(omega.evaluateAt(xiInverse), gf.inverse(denominator));
            if (gf.generatorBase != 0) {
                errorMagnitudes[i] = gf.multiply(magnitude, xiInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            int location = errorLocations[i];
            // Location 0 has no logarithm, so it is rejected before the logTable lookup.
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The log counts positions from the end: for received of length 10 and a location
            // whose log is 3, index 6 is corrected by XOR with its magnitude; a log past the array
            // gives a negative position.
            int position = received.length - 1 - gf.logTable[location];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            received[position] ^= errorMagnitudes[i];
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions need no
     * declaration, and the erased cast lets the original object propagate. It never returns; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
