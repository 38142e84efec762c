/* Stand-in for the billing SDK's native library megjb, loaded by myApplication: it holds nothing. */
