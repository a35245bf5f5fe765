/*
 * Package-private contract for objects exposing a list of condition strings.
 */
package com.melravo.sdk.mediation;

import java.util.List;

interface Conditional {
    List<String> getConditions();
}
