/*
 * Holds a mutable set of float, Long, object and packed Int values that a style callback fills in,
 * and records which groups of them were touched in the public flag word a_4. a(style, owner,
 * density, invalidated) binds the owner and density, runs applyStyle on this instance, then
 * unbinds it with ak(). The override setters raise flag 0x20 or 0x40 and pack small values into
 * ae. Instances are diffed by a(other, flagsToCheck), copied by b(target), merged by c(other) and
 * folded into a V by a(style).
 */
package androidx.compose.b.m

import androidx.compose.e.i.Y
import androidx.compose.e.i.aF
import androidx.compose.e.i.ah
import androidx.compose.e.i.o
import androidx.compose.e.x.V
import androidx.compose.e.x.a.q
import androidx.compose.e.x.a.r
import androidx.compose.e.x.a.u
import androidx.compose.e.x.f.k
import androidx.compose.e.x.f.p
import androidx.compose.e.y.t

import kotlin.jvm.JvmField

/**
 * Members marked override come from h; all other members are called directly on this class.
 */
class a : h {

    private var b_3 = 0
    private var c = 0
    /**
     * Each bit 1, 2, 4, 8, 0x20 and 0x40 gates one group of fields in a(other, flagsToCheck). The
     * override setters raise only 0x20 or 0x40, so any other bit has to be set by callers through
     * this public field.
     */
    @JvmField
    var a_4 = 0
    /**
     * d and e_3 start at 1.0f and are replaced from the density only when a(owner, density,
     * invalidated) binds; c() and d() return them.
     */
    private var d = 1.0f
    private var e_3 = 1.0f
    private var f_3 = false
    /**
     * Non-null only between a(owner, density, invalidated) and ak(); a(local) dereferences it with
     * !!, so it throws while unbound.
     */
    private var g: g? = null
    private var h = 0f
    private var i_3 = 0f
    private var j_3 = 0f
    private var k_3 = 0f
    private var l = 0f
    private var m = 0f
    private var n = 0f
    private var o_3 = 0f
    private var p = 0f
    /**
     * q_2 through B default to NaN, so two instances that never set them still match in a(other,
     * flagsToCheck).
     */
    private var q_2 = Float.NaN
    private var r_3 = Float.NaN
    private var s = Float.NaN
    private var t_3 = Float.NaN
    private var u = Float.NaN
    private var v = Float.NaN
    private var w = Float.NaN
    private var x = Float.NaN
    private var y = Float.NaN
    private var z = Float.NaN
    private var A = Float.NaN
    private var B = Float.NaN
    private var C: Long = o.a.a()
    private var D: androidx.compose.e.i.i? = null
    private var E: Long = o.a.e()
    private var F: androidx.compose.e.i.i? = null
    private var G: Long = o.a.f()
    private var H: androidx.compose.e.i.i? = null
    private var I = false
    private var J: ah = Y.a()
    private var K = 1.0f
    private var L = 1.0f
    private var M = 1.0f
    private var N = 0f
    private var O = 0f
    private var P = 0f
    private var Q = 0f
    private var R = 0f
    private var S: Long = aF.a.a()
    private var T = 1.0f
    private var U = 0f
    /**
     * V_2 and W form group 0x40; k(color) clears W every time it sets V_2.
     */
    private var V_2: Long = o.a.f()
    private var W: androidx.compose.e.i.i? = null
    private var X: androidx.compose.e.x.a.f? = null
    private var Y_2: p? = null
    /**
     * Z, aa and ab are treated as unset wherever t.b of their value is 0L, both in c(other) and in
     * a(style).
     */
    private var Z: Long = t.a.a()
    private var aa: Long = t.a.a()
    private var ab: Long = t.a.a()
    private var ac: Float = androidx.compose.e.x.f.a.a.b()
    private var ad: Int = androidx.compose.e.x.f.f.a.d()

    // Packed bit fields, read back by ac(), ad(), ae(), af(), ag(), ai() and aj()
    private var ae = 0
    /**
     * af and ag are opaque here: they are compared with != in group 2 and copied by b(target).
     */
    private var af: Any? = null
    private var ag: Any? = null

    /**
     * The getter and setter pairs from here down to c(Int) write fields directly and never raise
     * bits in a_4, so a caller must set the matching bit for a(other, flagsToCheck) to compare the
     * change.
     */
    fun a(): Float = h

    fun d(value: Float) {
        h = value
    }

    fun b(): Float = i_3

    fun e(value: Float) {
        i_3 = value
    }

    fun e(): Float = j_3

    fun f(value: Float) {
        j_3 = value
    }

    fun f(): Float = k_3

    fun g(value: Float) {
        k_3 = value
    }

    fun g(): Float = l

    fun h(value: Float) {
        l = value
    }

    fun h(): Float = m

    fun i(value: Float) {
        m = value
    }

    fun i(): Float = n

    fun j(value: Float) {
        n = value
    }

    fun j(): Float = o_3

    fun k(value: Float) {
        o_3 = value
    }

    fun k(): Float = p

    fun l(value: Float) {
        p = value
    }

    fun l(): Float = q_2

    fun m(value: Float) {
        q_2 = value
    }

    fun m(): Float = r_3

    fun n(value: Float) {
        r_3 = value
    }

    fun n(): Float = s

    fun o(value: Float) {
        s = value
    }

    fun o(): Float = t_3

    fun p(value: Float) {
        t_3 = value
    }

    fun p(): Float = u

    fun q(value: Float) {
        u = value
    }

    fun q(): Float = v

    fun r(value: Float) {
        v = value
    }

    fun r(): Float = w

    fun s(value: Float) {
        w = value
    }

    fun s(): Float = x

    fun t(value: Float) {
        x = value
    }

    fun t(): Float = y

    fun u(value: Float) {
        y = value
    }

    fun u(): Float = z

    fun v(value: Float) {
        z = value
    }

    fun v(): Float = A

    fun w(value: Float) {
        A = value
    }

    fun w(): Float = B

    fun x(value: Float) {
        B = value
    }

    fun x(): Long = C

    fun d(value: Long) {
        C = value
    }

    fun y(): androidx.compose.e.i.i? = D

    fun a(value: androidx.compose.e.i.i?) {
        D = value
    }

    fun z(): Long = E

    fun e(value: Long) {
        E = value
    }

    fun A(): androidx.compose.e.i.i? = F

    fun b(value: androidx.compose.e.i.i?) {
        F = value
    }

    fun B(): Long = G

    fun C(): androidx.compose.e.i.i? = H

    fun c(value: androidx.compose.e.i.i?) {
        H = value
    }

    fun D(): Boolean = I

    fun a(value: Boolean) {
        I = value
    }

    fun E(): ah = J

    fun a(value: ah) {
        J = value
    }

    fun F(): Float = K

    fun y(value: Float) {
        K = value
    }

    fun G(): Float = L

    fun z(value: Float) {
        L = value
    }

    fun H(): Float = M

    fun A(value: Float) {
        M = value
    }

    fun I(): Float = N

    fun B(value: Float) {
        N = value
    }

    fun J(): Float = O

    fun C(value: Float) {
        O = value
    }

    fun K(): Float = P

    fun D(value: Float) {
        P = value
    }

    fun L(): Float = Q

    fun E(value: Float) {
        Q = value
    }

    fun M(): Float = R

    fun F(value: Float) {
        R = value
    }

    fun N(): Long = S

    fun f(value: Long) {
        S = value
    }

    fun O(): Float = U

    fun G(value: Float) {
        U = value
    }

    fun P(): Long = V_2

    fun g(value: Long) {
        V_2 = value
    }

    fun Q(): androidx.compose.e.i.i? = W

    fun d(value: androidx.compose.e.i.i?) {
        W = value
    }

    fun R(): androidx.compose.e.x.a.f? = X

    fun a(value: androidx.compose.e.x.a.f?) {
        X = value
    }

    fun S(): p? = Y_2

    fun a(value: p?) {
        Y_2 = value
    }

    fun T(): Long = Z

    fun h(value: Long) {
        Z = value
    }

    fun U(): Long = aa

    fun i(value: Long) {
        aa = value
    }

    fun V(): Long = ab

    fun j(value: Long) {
        ab = value
    }

    fun W(): Float = ac

    fun H(value: Float) {
        ac = value
    }

    fun X(): Int = ad

    fun b(value: Int) {
        ad = value
    }

    /**
     * Raw access to the packed word, bypassing the set-marker bits that the override setters add.
     */
    fun Y(): Int = ae

    fun c(value: Int) {
        ae = value
    }

    /**
     * Starts from the XOR of both flag words, so a group flagged on only one side always counts as
     * changed. Groups flagged on both sides and in flagsToCheck (default -1, every bit) are then
     * compared field by field. Example: a_4 = 0x21 and other.a_4 = 0x61 give 0x40 from the XOR; if
     * h also differs, the result is 0x41.
     */
    fun a(other: a, flagsToCheck: Int = -1): Int {
        var mask = a_4 xor other.a_4
        val bothFlags = a_4 and other.a_4 and flagsToCheck
        if (bothFlags and 1 != 0) {
            if (h != other.h ||
                i_3 != other.i_3 ||
                j_3 != other.j_3 ||
                k_3 != other.k_3 ||
                p != other.p
            ) {
                mask = mask or 1
            }
        }
        // l through o_3 use plain != because they default to 0f; the NaN-default fields are
        // compared by raw bits.
        if (bothFlags and 8 != 0) {
            if (q_2.toRawBits() != other.q_2.toRawBits() ||
                r_3.toRawBits() != other.r_3.toRawBits() ||
                s.toRawBits() != other.s.toRawBits() ||
                t_3.toRawBits() != other.t_3.toRawBits() ||
                l != other.l ||
                m != other.m ||
                n != other.n ||
                o_3 != other.o_3 ||
                // Raw bits so that two NaN values count as equal
                u.toRawBits() != other.u.toRawBits() ||
                v.toRawBits() != other.v.toRawBits() ||
                w.toRawBits() != other.w.toRawBits() ||
                x.toRawBits() != other.x.toRawBits() ||
                A.toRawBits() != other.A.toRawBits() ||
                B.toRawBits() != other.B.toRawBits() ||
                y.toRawBits() != other.y.toRawBits() ||
                z.toRawBits() != other.z.toRawBits()
            ) {
                mask = mask or 8
            }
        }
        // p is checked here as well as in group 1, so a change to p can raise both bits.
        if (bothFlags and 2 != 0) {
            if (p != other.p ||
                !o.a(C, other.C) ||
                D != other.D ||
                !o.a(E, other.E) ||
                F != other.F ||
                H != other.H ||
                ag != other.ag ||
                af != other.af ||
                J != other.J
            ) {
                mask = mask or 2
            }
        }
        if (bothFlags and 4 != 0) {
            if (K != other.K ||
                L != other.L ||
                M != other.M ||
                N != other.N ||
                O != other.O ||
                P != other.P ||
                Q != other.Q ||
                R != other.R ||
                !aF.a(S, other.S) ||
                I != other.I
            ) {
                mask = mask or 4
            }
        }
        // J is compared outside any flag test, so a differing J raises 4 and 2 even when neither
        // side has those flags or flagsToCheck excludes them.
        if (J != other.J) {
            mask = mask or 4 or 2
        }
        if (bothFlags and 0x40 != 0) {
            if (!o.a(V_2, other.V_2) ||
                W != other.W
            ) {
                mask = mask or 0x40
            }
        }
        // A change in this group also raises 0x40, so callers that check only 0x40 still see it.
        if (bothFlags and 0x20 != 0) {
            if (X != other.X ||
                Y_2 != other.Y_2 ||
                !t.a(Z, other.Z) ||
                !t.a(aa, other.aa) ||
                !t.a(ab, other.ab) ||
                !androidx.compose.e.x.f.a.a(ac, other.ac) ||
                !androidx.compose.e.x.f.f.a(ad, other.ad) ||
                ae != other.ae
            ) {
                mask = mask or 0x20 or 0x40
            }
        }
        return mask
    }

    /**
     * Copies only the group 0x20 and 0x40 fields. a_4 is not copied, so the target keeps its own
     * flags.
     */
    fun a(target: a) {
        target.V_2 = V_2
        target.W = W
        target.X = X
        target.Y_2 = Y_2
        target.Z = Z
        target.aa = aa
        target.ab = ab
        target.ac = ac
        target.ad = ad
        target.ae = ae
    }

    /**
     * Copies the flag word and the fields compared in a(other, flagsToCheck), then finishes with
     * a(target) for the 0x20 and 0x40 fields. Binding state (b_3, c, d, e_3, f_3, g) stays with
     * the target.
     */
    fun b(target: a) {
        target.a_4 = a_4
        target.u = u
        target.v = v
        target.w = w
        target.x = x
        target.y = y
        target.z = z
        target.A = A
        target.B = B
        target.h = h
        target.i_3 = i_3
        target.j_3 = j_3
        target.k_3 = k_3
        target.l = l
        target.m = m
        target.n = n
        target.o_3 = o_3
        target.p = p
        target.J = J
        target.K = K
        target.L = L
        target.M = M
        target.N = N
        target.O = O
        target.P = P
        target.Q = Q
        target.R = R
        target.S = S
        target.U = U
        target.T = T
        target.C = C
        target.D = D
        target.E = E
        target.F = F
        target.H = H
        target.af = af
        target.ag = ag
        target.I = I
        target.q_2 = q_2
        target.r_3 = r_3
        target.s = s
        target.t_3 = t_3
        a(target)
    }

    /**
     * Overwrites this instance with the state of the instance from b.a() through b(target).
     * a(style) uses the same instance as its source of defaults.
     */
    fun Z() {
        b.a().b(this)
    }

    /**
     * The owner and density must be bound before applyStyle runs, so that a(local), c() and d()
     * work inside the style. ak() then drops the owner.
     */
    fun a(style: c, owner: g, density: androidx.compose.e.y.c, invalidated: Boolean) {
        a(owner, density, invalidated)
        style.applyStyle(this)
        ak()
    }

    // Takes the bits of 'other' inside the mask when any of them is set, else keeps 'current'
    private fun mergeBits(current: Int, other: Int, mask: Int): Int {
        // Example with mask 3: current 0b01 and other 0b10 give 0b10; when other has 0b00 in those
        // bits, current is returned unchanged.
        val bits = other and mask
        return (current and mask.inv()) or (if (bits != 0) bits else current)
    }

    /**
     * Merges other's group 0x20 and 0x40 values over this one. It returns early when other has
     * neither flag; otherwise it raises whichever of those flags other has and takes each of
     * other's values that is set.
     */
    fun c(other: a) {
        val flagMask = other.a_4 and 0x60
        if (flagMask == 0) return
        a_4 = a_4 or flagMask

        // 16L marks an unset value
        V_2 = if (other.V_2 != 16L) other.V_2 else V_2
        W = other.W ?: W
        X = other.X ?: X
        Y_2 = other.Y_2 ?: Y_2
        // A raw type of 0L marks an unset value
        Z = if (t.b(other.Z) != 0L) other.Z else Z
        aa = if (t.b(other.aa) != 0L) other.aa else aa
        ab = if (t.b(other.ab) != 0L) other.ab else ab
        // ac and ad are taken from other only when other's value differs from the defaults these
        // fields start with.
        ac = if (!androidx.compose.e.x.f.a.a(other.ac, androidx.compose.e.x.f.a.a.b())) other.ac else ac
        ad = if (!androidx.compose.e.x.f.f.a(other.ad, androidx.compose.e.x.f.f.a.d())) other.ad else ad

        val otherPacked = other.ae
        var packed = ae
        // The d(Int), e(Int) and a(j) setters always store a marker bit, so a value set through
        // them is nonzero and wins, while a zero field in other keeps this instance's bits.
        packed = mergeBits(packed, otherPacked, 3)
        packed = mergeBits(packed, otherPacked, 28)
        packed = mergeBits(packed, otherPacked, 112)
        packed = mergeBits(packed, otherPacked, 768)
        packed = mergeBits(packed, otherPacked, 15360)
        packed = mergeBits(packed, otherPacked, 114688)
        packed = mergeBits(packed, otherPacked, 134086656)
        ae = packed
    }

    /**
     * Each slot this instance covers takes its own value when set and otherwise style's value;
     * slots it never holds always come from style. Packed values count as set when their decoded
     * value differs from the one decoded from the b.a() instance.
     */
    fun a(style: V): V {
        val defaults = b.a()
        val merged = androidx.compose.e.x.V(
            if (V_2 != 16L) V_2 else style.g(),
            if (t.b(Z) != 0L) Z else style.i(),
            if (ah()) ag() else style.j(),
            if (!q.a(ac(), defaults.ac())) q.d(ac()) else style.k(),
            if (!r.a(ai(), defaults.ai())) r.d(ai()) else style.l(),
            X ?: style.m(),
            style.n(),
            if (t.b(ab) != 0L) ab else style.o(),
            if (!ac.isNaN()) androidx.compose.e.x.f.a.d(ac) else style.p(),
            style.q(),
            style.r(),
            style.s(),
            if (aj() != defaults.aj()) aj() else style.t(),
            style.u(),
            style.v(),
            if (!androidx.compose.e.x.f.i.a(ad(), defaults.ad())) ad() else style.w(),
            if (!k.a(ae(), defaults.ae())) ae() else style.x(),
            if (t.b(aa) != 0L) aa else style.y(),
            Y_2 ?: style.z(),
            style.c(),
            style.A(),
            if (!androidx.compose.e.x.f.f.a(ad, androidx.compose.e.x.f.f.a.d())) ad else style.C(),
            if (!androidx.compose.e.x.f.e.a(af(), defaults.af())) af() else style.B(),
            style.D(),
            null
        )
        // When W is set, the merged V is passed through V.a with W as its second argument;
        // otherwise it is returned as built.
        return if (W != null) {
            V.a(
                merged, W, 0.0f, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                0L, null, null, null, 0, 0, null, 33554430, null
            )
        } else {
            merged
        }
    }

    /**
     * Returns the value captured from density.c() at the last bind, or 1.0f if never bound; ak()
     * does not reset it.
     */
    override fun c(): Float {
        return d
    }

    override fun d(): Float {
        return e_3
    }

    /**
     * Only valid while bound: it casts the owner to androidx.compose.e.p.i and resolves local
     * through androidx.compose.e.p.j.a.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> a(local: androidx.compose.d.u<T>): T {
        val owner = g!!
        return androidx.compose.e.p.j.a(owner as androidx.compose.e.p.i, local) as T
    }

    fun aa(): Any? = af

    fun a(value: Any?) {
        af = value
    }

    fun ab(): Any? = ag

    fun b(value: Any?) {
        ag = value
    }

    /**
     * Infix operators run left to right before ==. Example: d(1) stores 3, so bit 0 is 1 and
     * q.a.b() is returned; d(0) stores 2 and returns q.a.a(), as does an untouched field.
     */
    fun ac(): Int =
        if ((ae and 3) shr 0 and 1 == 1) {
            q.a.b()
        } else {
            q.a.a()
        }

    /**
     * ad(), ae() and af() decode bits 2-4, 4-6 and 8-9. No setter in this class writes those bits;
     * they change only through c(Int) or c(other).
     */
    fun ad(): Int = androidx.compose.e.x.f.i.a.a((ae and 28) shr 2)

    fun ae(): Int = k.a.a((ae and 112) shr 4)

    fun af(): Int = androidx.compose.e.x.f.e.a.a((ae and 768) shr 8)

    fun ag(): u = androidx.compose.e.x.a.u((ae and 134086656) shr 17)

    /**
     * True when any of bits 17-26 is nonzero. a(style) uses this to choose ag() over style.j().
     */
    fun ah(): Boolean = (ae and 134086656) shr 17 != 0

    /**
     * Bits 10-12 hold the value and bit 13 is the set marker, which and 7 drops. Example: e(5)
     * stores (8 or 5) shl 10 = 13312; reading back gives 13, and 13 and 7 = 5.
     */
    fun ai(): Int = r.a.a((ae and 15360) shr 10 and 7)

    /**
     * Bits 14-15 hold the value; bit 16 is the set marker added by a(j).
     */
    fun aj(): androidx.compose.e.x.f.j = androidx.compose.e.x.f.j.a.a((ae and 114688) shr 14 and 3)

    /**
     * Clearing W means a(style) will not route its result through V.a with an earlier W.
     */
    override fun k(color: Long) {
        a_4 = a_4 or 0x40
        V_2 = color
        W = null
    }

    override fun a(value: androidx.compose.e.x.f.j) {
        a_4 = a_4 or 0x40
        ae = (ae and 114688.inv()) or ((4 or value.a()) shl 14)
    }

    override fun b(fontFamily: androidx.compose.e.x.a.f?) {
        a_4 = a_4 or 0x20
        X = fontFamily
    }

    override fun l(value: Long) {
        a_4 = a_4 or 0x20
        Z = value
    }

    override fun m(value: Long) {
        a_4 = a_4 or 0x20
        ab = value
    }

    override fun I(value: Float) {
        a_4 = a_4 or 0x20
        ac = value
    }

    override fun d(value: Int) {
        a_4 = a_4 or 0x20
        // Evaluated as ((2 or value) shl 0) and 3, so bit 1 marks the value as set and bit 0 holds
        // it.
        ae = (ae and 3.inv()) or ((2 or value) shl 0 and 3)
    }

    override fun a(value: u) {
        a_4 = a_4 or 0x20
        // Masking keeps only the low 10 bits of value.a(), which land in bits 17-26.
        ae = (ae and 134086656.inv()) or (value.a() shl 17 and 134086656)
    }

    override fun e(value: Int) {
        a_4 = a_4 or 0x20
        ae = (ae and 15360.inv()) or ((8 or (value and 7)) shl 10)
    }

    /**
     * Resets b_3 and c, binds the owner and takes d and e_3 from the density.
     */
    fun a(owner: g, density: androidx.compose.e.y.c, invalidated: Boolean) {
        c = 0
        b_3 = 0
        g = owner
        d = density.c()
        e_3 = density.d()
        // f_3 keeps the invalidated argument until ak() sets it back to false.
        f_3 = invalidated
    }

    /**
     * After unbinding, a(local) throws until the next bind, while d and e_3 keep their last
     * values.
     */
    fun ak() {
        g = null
        f_3 = false
    }
}
