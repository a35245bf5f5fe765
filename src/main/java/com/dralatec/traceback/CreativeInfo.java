/*
 * Subclass of ed with no members of its own, so all behaviour is inherited.
 */
package com.dralatec.traceback;

import com.dralatec.traceback.i.ed;

public class CreativeInfo extends ed {
}
