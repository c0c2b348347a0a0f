package eg.elm.obd;

/** Computes a PID value from its data bytes (SAE J1979 letters A-D) and bit positions. */
interface Calculator {

    /** Bit number inside a data byte (ordinal = bit). */
    enum BitIndex { _0, _1, _2, _3, _4, _5, _6, _7 }

    /** Byte offset inside the PID data (ordinal = offset). */
    enum ByteIndex { A, B, C, D }

    Object calculate(int[] signBytes, BitIndex... bitIndexs);
}
