/*
 * Declares no members of its own; it merges its two supertypes into one type.
 */
package androidx.compose.e.e;

import androidx.compose.e.p.k;

public interface d extends h, k {

}
