/*
 * Matches a conversion specification against this type's conversion letters and builds its
 * handler. A bare two-character form like "%d" gets the subclass's default handler unwrapped.
 * Longer forms go through FlagParser, and the handler built from those flags is wrapped in a
 * PaddingWrapper for width, justification and zero padding.
 */
package ahc.util.string.sprintf;

import java.util.HashSet;
import java.util.Set;

abstract class AbstractHandlerType
implements SPrintfHandlerType {
    private final Set _conversionChars = new HashSet();
    
    protected AbstractHandlerType(String ch) {
        for (int i=0; i<ch.length(); i++){
            _conversionChars.add(new Character(ch.charAt(i)));
        }
    }

    /**
     * Example "%-5d": the flags and width end at index 3, where 'd' matches, so 4 is returned; an
     * unknown letter there gives 0.
     */
    public int numPatternChars(String pattern) {
        if (isDefaultPattern(pattern)){ return 2; }

        FlagParser fp = new FlagParser(pattern);
        if (   pattern.length() > fp.indConversionSpecifier()
            && _conversionChars.contains(
                new Character(pattern.charAt(fp.indConversionSpecifier()))
            ) ){
            return fp.indConversionSpecifier()+1;
        } else {
            return 0;
        }
    }

    private boolean isDefaultPattern(String pattern) {
        return    pattern.length() >= 2
               && pattern.startsWith("%")
               && _conversionChars.contains(
                      new Character(pattern.charAt(1)));
    }

    public SPrintfHandler getHandler(String pattern) {
        if (isDefaultPattern(pattern)) {
            return getDefaultHandler();
        }

        FlagParser flags = new FlagParser(pattern);
        return new PaddingWrapper(
            getHandler(flags),
            flags.isLeftJustified(),
            flags.minWidth(),
            flags.hasZeroPadding()
        );
    }

    protected abstract SPrintfHandler getDefaultHandler();

    protected abstract SPrintfHandler getHandler(FlagParser flags);
}
