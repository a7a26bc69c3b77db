/*
 * Declares three empty nested objects that hold no state; SecondaryScope is the receiver that the
 * font accessors extend.
 */
package app.fonts

@Suppress(
    names = [
        "ACTUAL_ANNOTATION_CONFLICTING_DEFAULT_ARGUMENT_VALUE_WARNING",
        "OPT_IN_MARKER_ON_WRONG_TARGET",
        "OPT_IN_USAGE",
        "OPT_IN_WITHOUT_ARGUMENTS",
        "OPT_IN_WITHOUT_ARGUMENTS",
        "REDUNDANT_ACTUAL",
    ]
)
public object FontScopes {

    public object TertiaryScope

    public object PrimaryScope

    public object SecondaryScope
}
