/*
 * Holds one of three unrelated kinds of data, chosen by the constructor and recorded in kind. Kind
 * 0 keeps the given com.android.billingclient.api.c value and a list. Kind 1 builds logging
 * messages and passes them to an EventLogger. Kind 2 is a polynomial over a ModulusGF with
 * coefficients reduced mod 929. The fields field and coefficients change type with the kind, so
 * each method casts them for the kind it serves. Kind 2 keeps coefficients highest degree first
 * with leading zeros removed, so length minus one is the degree and zero is the single entry 0.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.play_billing.c;
import com.google.android.gms.internal.play_billing.j;
import com.google.android.gms.internal.play_billing.k;
import com.google.android.gms.internal.play_billing.m;
import com.google.android.gms.internal.play_billing.o;

import java.util.ArrayList;

public final class Polynomial {
    public final Object field;
    public final Object coefficients;
    public final int kind;

    public Polynomial(com.android.billingclient.api.c ctx, ArrayList arrayList) {
        this.kind = 0;
        this.field = arrayList;
        this.coefficients = ctx;
    }

    public Polynomial(Context context, m billingAnalyticsManager) {
        this.kind = 1;
        this.coefficients = new EventLogger(context);
        this.field = billingAnalyticsManager;
    }

    /**
     * Empty input throws IllegalArgumentException. Leading zeros are stripped: {0, 0, 3, 5}
     * becomes {3, 5}, that is 3x + 5, and {0, 0} becomes {0}. An array with no leading zero is
     * stored as given rather than copied, so later changes by the caller show through.
     */
    public Polynomial(ModulusGF field, int[] coefficients) {
        this.kind = 2;
        int leadingZeros;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        for (leadingZeros = 1; leadingZeros < coefficientsLength && coefficients[leadingZeros] == 0; leadingZeros++) {
        }
        if (leadingZeros == coefficientsLength) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] newArray = new int[coefficientsLength - leadingZeros];
        this.coefficients = newArray;
        System.arraycopy(coefficients, leadingZeros, newArray, 0, newArray.length);
    }

    /**
     * Indexes from the end because storage is highest degree first: for {3, 5}, degree 0 reads 5
     * and degree 1 reads 3. A degree above getDegree throws ArrayIndexOutOfBoundsException.
     */
    public final int getCoefficient(int degree) {
        return ((int[]) this.coefficients)[((int[]) this.coefficients).length - 1 - degree];
    }

    public final int getDegree() {
        return ((int[]) this.coefficients).length - 1;
    }

    /**
     * Checking the first entry suffices because the constructor leaves a leading 0 only in the
     * single-entry zero polynomial.
     */
    public final boolean isZero() {
        return ((int[]) this.coefficients)[0] == 0;
    }

    /**
     * Aligns both arrays at their constant ends, copies the longer one's extra high-degree
     * entries, and sums the overlap mod 929. For {1, 2, 928} plus {3, 5}, the length difference is
     * 1, giving {1, 5, 4}. A zero operand returns the other object itself.
     */
    public final Polynomial add(Polynomial other) {
        boolean sameField = ((ModulusGF) this.field).equals((ModulusGF) other.field);
        if (!sameField) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] smallerCoefficients = (int[]) this.coefficients;
            int[] largerCoefficients = (int[]) other.coefficients;
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }
            int[] sumAnswer = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumAnswer, 0, lengthDiff);
            for (int k = lengthDiff; k < largerCoefficients.length; k++) {
                int temp2 = smallerCoefficients[k - lengthDiff] + largerCoefficients[k];
                sumAnswer[k] = temp2 % 929;
            }
            // The constructor strips leading zeros the sum may create when top coefficients
            // cancel.
            return new Polynomial((ModulusGF) this.field, sumAnswer);
        }
    }

    /**
     * Subtraction adds the negation, skipped when other is zero so this object comes back
     * unchanged.
     */
    public final Polynomial subtract(Polynomial other) {
        boolean sameField = ((ModulusGF) this.field).equals((ModulusGF) other.field);
        if (sameField) {
            return other.isZero() ? this : add(other.negate());
        }
        throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
    }

    /**
     * Coefficients at positions j and k add into position j + k of a result one shorter than the
     * combined lengths, reduced mod 929 after each addition. A zero operand returns the field's
     * zero polynomial.
     */
    public final Polynomial multiply(Polynomial other) {
        ModulusGF referenceField = (ModulusGF) this.field;
        boolean sameField = referenceField.equals((ModulusGF) other.field);
        if (!sameField) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (!isZero() && !other.isZero()) {
            int[] aCoefficients = (int[]) this.coefficients;
            int aLength = aCoefficients.length;
            int[] bCoefficients = (int[]) other.coefficients;
            int bLength = bCoefficients.length;
            int[] product = new int[(aLength + bLength) - 1];
            for (int j = 0; j < aLength; j++) {
                int aCoeff = aCoefficients[j];
                for (int k = 0; k < bLength; k++) {
                    int temp2 = product[j + k] + referenceField.multiply(aCoeff, bCoefficients[k]);
                    product[j + k] = temp2 % 929;
                }
            }
            return new Polynomial(referenceField, product);
        } else {
            return referenceField.zero;
        }
    }

    /**
     * Maps each coefficient c to (929 - c) mod 929, so 5 becomes 924 and 0 stays 0 instead of
     * becoming 929.
     */
    public final Polynomial negate() {
        int[] newCoefficients = new int[((int[]) this.coefficients).length];
        for (int j = 0; j < newCoefficients.length; j++) {
            newCoefficients[j] = (929 - ((int[]) this.coefficients)[j]) % 929;
        }
        return new Polynomial((ModulusGF) this.field, newCoefficients);
    }

    /**
     * Scalars 0 and 1 return the field's zero polynomial and this object itself; other scalars
     * multiply each coefficient through the field.
     */
    public final Polynomial scale(int scalar) {
        if (scalar == 0) {
            return ((ModulusGF) this.field).zero;
        } else if (scalar == 1) {
            return this;
        } else {
            int productLength = ((int[]) this.coefficients).length;
            int[] product = new int[productLength];
            for (int j = 0; j < productLength; j++) {
                product[j] = ((ModulusGF) this.field).multiply(((int[]) this.coefficients)[j], scalar);
            }
            return new Polynomial((ModulusGF) this.field, product);
        }
    }

    /**
     * A value of 0 returns the constant term. A value of 1 sums the coefficients mod 929, so 3x +
     * 5 gives 8. Any other value uses Horner's rule from the highest degree: the field multiplies
     * the running result by a, then the next coefficient is added mod 929.
     */
    public final int evaluate(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        int size = ((int[]) this.coefficients).length;
        if (a == 1) {
            int result2 = 0;
            for (int i = 0; i >= 0 && i < ((int[]) this.coefficients).length; ++i) {
                result2 = (result2 + ((int[]) this.coefficients)[i]) % 929;
            }
            return result2;
        }
        int result = ((int[]) this.coefficients)[0];
        for (int i = 1; i < size; i++) {
            ModulusGF FIELD = (ModulusGF) this.field;
            result = (FIELD.multiply(a, result) + ((int[]) this.coefficients)[i]) % 929;
        }
        return result;
    }

    /**
     * Kind 1 only. Starts a builder from o.q(), attaches the stored m value only when non-null,
     * then eventDetails, and hands the built o to the EventLogger kept in coefficients. Any
     * Throwable inside the try is caught and turned into a log line instead of reaching the
     * caller.
     */
    public final void logEvent(j eventDetails) {
        try {
            c builder = o.q();

            m payload = (m) this.field;

            if (payload != null) {
                builder.e();

                o.t((o) builder.o_2, payload);
            }
            builder.e();

            o.u((o) builder.o_2, eventDetails);

            ((EventLogger) this.coefficients).log((o) builder.a());
        } catch (Throwable unused) {
            BillingLogger.log("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Same sequence as logEvent, but the last value attached is status, through o.p instead of
     * o.u.
     */
    public final void logStatus(k status) {
        try {
            c builder = o.q();

            m payload = (m) this.field;

            if (payload != null) {
                builder.e();

                o.t((o) builder.o_2, payload);
            }
            builder.e();
            
            o.p((o) builder.o_2, status);

            ((EventLogger) this.coefficients).log((o) builder.a());
        } catch (Throwable unused) {
            BillingLogger.log("BillingLogger", "Unable to log.");
        }
    }


    /**
     * Kind 2 prints terms from the highest degree down, skipping zero coefficients and omitting a
     * coefficient of 1 except on the constant, so {1, 0, 928} prints "x^2 + 928". A negative
     * coefficient prints as " - " followed by its magnitude. Other kinds use Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder result = new StringBuilder(getDegree() * 8);
                for (int degree = getDegree(); degree >= 0; degree--) {
                    int coefficient = getCoefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            result.append(" - ");
                            coefficient = -coefficient;
                        } else if (result.length() > 0) {
                            result.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            result.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x');
                            } else {
                                result.append("x^");
                                result.append(degree);
                            }
                        }
                    }
                }
                return result.toString();
            default:
                return super.toString();
        }
    }
}
