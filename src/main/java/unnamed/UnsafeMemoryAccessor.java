/*
 * Reads and writes booleans, bytes, floats and doubles at raw offsets of an object through a
 * sun.misc.Unsafe held in the inherited store field. Every method has a case 0 and a default
 * branch that run the same code, so kind does not change behaviour. Byte and boolean access goes
 * through UnsafeAccess, taking its fast path when memoryAccessEnabled is set and its slow path
 * otherwise, while floats and doubles travel as raw bit patterns through Unsafe's int and long
 * accessors.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends AbstractMultimap {
    public final int kind;

    public UnsafeMemoryAccessor(Unsafe instance, int kind) {
        super(instance);
        this.kind = kind;
    }

    @Override
    public final void putBoolean(Object target, long pos, boolean val) {
        switch(this.kind) {
            case 0:
                if (UnsafeAccess.memoryAccessEnabled) {
                    // true is stored as byte 1 and false as 0; getBoolean reads any nonzero byte
                    // back as true.
                    UnsafeAccess.putByteFast(target, pos, (byte)(val ? 1 : 0));
                    return;
                }

                UnsafeAccess.putByteSlow(target, pos, (byte)(val ? 1 : 0));
                return;
            default:
                if (UnsafeAccess.memoryAccessEnabled) {
                    UnsafeAccess.putByteFast(target, pos, (byte)(val ? 1 : 0));
                } else {
                    UnsafeAccess.putByteSlow(target, pos, (byte)(val ? 1 : 0));
                }

        }
    }

    @Override
    public final void putByte(Object target, long pos, byte val) {
        switch(this.kind) {
            case 0:
                if (UnsafeAccess.memoryAccessEnabled) {
                    UnsafeAccess.putByteFast(target, pos, val);
                    return;
                }

                UnsafeAccess.putByteSlow(target, pos, val);
                return;
            default:
                if (UnsafeAccess.memoryAccessEnabled) {
                    UnsafeAccess.putByteFast(target, pos, val);
                } else {
                    UnsafeAccess.putByteSlow(target, pos, val);
                }

        }
    }

    @Override
    public final void putDouble(Object target, long pos, double val) {
        switch(this.kind) {
            case 0:
                // Double.doubleToLongBits maps every NaN to one canonical bit pattern, so
                // getDouble returns equal values but NaN payloads are not preserved.
                long newvalue = Double.doubleToLongBits(val);
                ((Unsafe)this.store).putLong(target, pos, newvalue);
                return;
            default:
                newvalue = Double.doubleToLongBits(val);
                ((Unsafe)this.store).putLong(target, pos, newvalue);
        }
    }

    @Override
    public final void putFloat(Object target, long pos, float val) {
        switch(this.kind) {
            case 0:
                // Same bit-pattern storage as putDouble, with Float.floatToIntBits canonicalising
                // NaN.
                int newvalue = Float.floatToIntBits(val);
                ((Unsafe)this.store).putInt(target, pos, newvalue);
                return;
            default:
                newvalue = Float.floatToIntBits(val);
                ((Unsafe)this.store).putInt(target, pos, newvalue);
        }
    }

    @Override
    public final boolean isDirectAccess() {
        switch(this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean getBoolean(Object target, long pos) {
        switch(this.kind) {
            case 0:
                if (UnsafeAccess.memoryAccessEnabled) {
                    // getBooleanFast takes the position before the object, the reverse of the put
                    // helpers.
                    return UnsafeAccess.getBooleanFast(pos, target);
                }

                // The slow read rounds pos down to a multiple of 4, fetches that int word and
                // shifts right by 8 × (pos mod 4) before keeping the low 8 bits; for pos 6 it
                // reads the word at 4 and takes bits 16 to 23.
                return (byte)(UnsafeAccess.getWord(target, -4L & pos) >>> (int)((pos & 3L) << 3) & 255) != 0;
            default:
                return UnsafeAccess.memoryAccessEnabled ? UnsafeAccess.getBooleanFast(pos, target) : (byte)(UnsafeAccess.getWord(target, -4L & pos) >>> (int)((pos & 3L) << 3) & 255) != 0;
        }
    }

    @Override
    public final double getDouble(Object target, long pos) {
        switch(this.kind) {
            case 0:
                return Double.longBitsToDouble(((Unsafe)this.store).getLong(target, pos));
            default:
                return Double.longBitsToDouble(((Unsafe)this.store).getLong(target, pos));
        }
    }

    @Override
    public final float getFloat(Object target, long pos) {
        switch(this.kind) {
            case 0:
                return Float.intBitsToFloat(((Unsafe)this.store).getInt(target, pos));
            default:
                return Float.intBitsToFloat(((Unsafe)this.store).getInt(target, pos));
        }
    }
}
