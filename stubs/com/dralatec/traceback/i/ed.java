// Stand-in for the dralatec traceback SDK's internal base of CreativeInfo.
package com.dralatec.traceback.i;

public class ed { }
