/*
 * Adds no members, so an implementer needs only what its supertype requires.
 */
package androidx.compose.e.e;

import androidx.compose.e.p.G;

public interface g extends G {

}
