/*
 * Converts raw reply bytes into a value: the shared calculate joins the bytes big-endian into one
 * int, and each constant returns that int or scales, offsets, sign-extends or picks bits from it.
 * Only the bit-selecting constants use their BitIndex arguments, whose ordinals serve as bit
 * positions. Depending on the constant the result is an Integer, a Double or a Boolean.
 */
package eg.elm.obd;

enum Formula implements Calculator {
	PLAIN_VALUE,
	/**
	 * Returns the 1-based position of the lowest set bit, or 0 when the joined value is below 1; 8
	 * (binary 1000) gives 4.
	 */
	BIT_INDEX() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			int num = (Integer)super.calculate(signBytes);
			if (num<1) return 0;
			int i = 0;
			while((num & 1) == 0)
			{
				num = num >> 1; 
				i++;
			}
			return i + 1;
		}
	},
	
	PLAIN_VALUE_MIN40() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes) - 40;
		}
	},
	PLAIN_VALUE_MIN125() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes) - 125;
		}
	},
	PLAIN_VALUE_MIN32767() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes) - 32767;
		}
	},
	PLAIN_VALUE_MUL079() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			// Multiplying by a double literal yields a Double, while the pure integer offsets
			// above return an Integer.
			return (Integer)super.calculate(signBytes) * 0.079;
		}
	},
	PLAIN_VALUE_MUL3() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return 3 * (Integer)super.calculate(signBytes);
		}
	},
	PLAIN_VALUE_MUL10() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return 10.0 * (Integer)super.calculate(signBytes);
		}
	},
	PLAIN_VALUE_MUL2_DIV65536() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return  2.0 * ((Integer)super.calculate(signBytes))/65536.0;
		}
	},
	PLAIN_VALUE_MUL8_DIV65536() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return  8 * ((Integer)super.calculate(signBytes))/65536.0;
		}
	},
	PLAIN_VALUE_MUL100_DIV255() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			// 255 maps to 100.0 and 128 to about 50.2.
			return 100.0 * ((Integer)super.calculate(signBytes))/255.0 ;
		}
	},
	PLAIN_VALUE_MUL100_DIV128_MIN100() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			// 128 maps to 0.0, 0 to -100.0 and 255 to about 99.2.
			return (100.0 * ((Integer)super.calculate(signBytes))/128.0) - 100;
		}
	},
	PLAIN_VALUE_DIV4() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return ((Integer)super.calculate(signBytes))/4.0 ;
		}
	},
	PLAIN_VALUE_DIV4_TWOS_COMPLEMENT() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			int num =  (Integer)super.calculate(signBytes);
			// Subtraction binds tighter than <<, so the shift is the width in bits minus one; for
			// one byte the mask is 0x80.
			int mask = 1 << (signBytes.length * 8) - 1;       // highest bit of the raw value width
			if ((mask & num) > 0) {
			  // One byte 0xF0 (240) has the mask bit set and becomes 240 - 256 = -16, returned as
			  // -4.0.
			  num = num - (mask << 1);                         // sign-extend
			}
			return num / 4.0;
		}
	},
	PLAIN_VALUE_DIV100() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/100.0;
		}
	},
	PLAIN_VALUE_DIV20() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/20.0;
		}
	},
	PLAIN_VALUE_DIV200() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/200.0;
		}
	},
	PLAIN_VALUE_DIV1000() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/1000.0;
		}
	},
	PLAIN_VALUE_DIV2_MIN64() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/2.0 - 64.0;
		}
	},	
	PLAIN_VALUE_DIV10_MIN40() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/10.0 - 40.0;
		}
	},	
	PLAIN_VALUE_DIV128_MIN210() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/128.0 - 210.0;
		}
	},
	PLAIN_VALUE_DIV256_MIN128() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			return (Integer)super.calculate(signBytes)/256.0 - 128.0;
		}
	},
	SINGLE_BIT() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			// Tests the bit at the index's ordinal in the first byte only; later bytes are
			// ignored.
			return (1<<bitIndexs[0].ordinal() & signBytes[0])!=0;
		}
	},
	BIT_RANGE() {
		@Override
		public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
			// bitIndexs[0] is the high and bitIndexs[1] the low end, both inclusive: for
			// 0b10110100 with ordinals 5 and 2 the value shifts to 0b101101, the mask is 0b1111
			// and the result is 13.
			int result = (Integer)super.calculate(signBytes, bitIndexs);
			result = result >> bitIndexs[1].ordinal();
			int mask = (1 << (bitIndexs[0].ordinal() - bitIndexs[1].ordinal() + 1)) - 1;
			result = result & mask;
			return result;
		}
	};

	@Override
	public Object calculate(int[] signBytes, BitIndex... bitIndexs) {
		// Each entry is taken as one byte from 0 to 255, most significant first: {0x1A, 0xF8}
		// gives 0x1AF8 = 6904.
		int result = 0;
		for(int i = 0; i<signBytes.length; i++){
			result = result<<8 | signBytes[i];
		}
		return result;
	}
}
