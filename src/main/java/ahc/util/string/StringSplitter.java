package ahc.util.string;

import ahc.collection.ForwardIterator;
import ahc.collection.List;
import ahc.collection.ListHelper;

import java.util.NoSuchElementException;

/** Split a String by delimiters.
    In contrast to the normal {@link java.util.StringTokenizer}, the
    StringSplitter supports repeated empty tokens.
    <p>
    A StringSplitter object offers the Enumeration methods and can also be used as a ForwardIterator.
</p>
<P>
    The field _mergeDelims is set to true iff
    repeated delimiters shall be merged, e.g.<br>
    <code> "," merge-> ",,,string,other" </code><br>
    returns only "string" and "other".
    If not merged as in<br>
    <code> "," !merge> ",,,string,other" </code><br>
    three empty tokens and then "string" and "other" are returned. Also,
    if the string ends with a delimiter, a trailing empty token is returned.
    </P>
*/
public class StringSplitter implements ForwardIterator {
  
  /** if the same delimiter appears
      repeatedly for many successive characters, shal they be
      treated as one or more? */
    private final boolean _mergeDelims;

    // states
    private final String _str;

    /** The delimiters, whatever set when the tokenizer was instantiated. */
    private String _delims;
    
    /** maximum character in delimiters */
    private  char _maxDelim = 0;

    /**
      a special flag used by _nextToken() to return one delimiter token
      at the end of str in non-merge splitter mode
    */
    private boolean _hasEmptyPostToken = false;

    /**
      true until the first token has been read; used by _nextToken() to return
      an empty first token in non-merge mode if str starts with a delimiter
    */
    private boolean _preFirst = true;

    /** The current character position */
    private int _curPos = 0;

    /**
     * The token returned by the last advance. It is null before the first token and after the end,
     * which is what hasCurrent tests.
     */
    private String _curElement = null;
    
    /**
     * Counts returned tokens from 0. It stays -1 until the first token and is not incremented once
     * the end is reached.
     */
    private int _curIndex = -1;
    

    /** Pure StringSplitter. Only used to make the constructor private, i.e, not constructable
	from outside. */
    private StringSplitter(boolean mergeDelims,
			   String str,
			   String delims,
			   boolean isBefore,
			   boolean returnDelims) {
      // Delimiters are never returned as tokens, so every factory call with returnDelims true
      // throws.
      if (returnDelims) {
	throw new UnsupportedOperationException();
      }
      _mergeDelims = mergeDelims;
      _str = str;
      setDelims(delims);
      // The Begin factories read the first token here so it is already current; the Before
      // factories leave current null.
      if (!isBefore) {
	next();
      }
    }

    public static StringSplitter createSplitter(boolean mergeDelims,
						String str,
						String delim,
						boolean isBefore,
						boolean returnDelims) {
      return new StringSplitter(mergeDelims, str, delim, isBefore, returnDelims);
    }

    /** Return the tokens between the delimiters without merging repeated delimiters.
        The splitter is positioned before the first token.
    */
    public static StringSplitter createTabberBefore(String str, String delim) {
	return createSplitter(false, str, delim, true, false);
    }

    public static StringSplitter createTabberBegin(String str, String delim) {
      return createSplitter(false, str, delim, false, false);
    }

    public static StringSplitter createTokenizerBefore(String str,
						       String delim,
						       boolean returnDelims) {
      return createSplitter(true, str, delim, true, returnDelims);
    }
    
    public static StringSplitter createTokenizerBegin(String str,
						      String delim,
						      boolean returnDelims) {
      return createSplitter(true, str, delim, false, returnDelims);
    }

    public static StringSplitter createTokenizerBefore(String str,
						       String delim) {
	return createTokenizerBefore(str, delim, false);
    }

    public static StringSplitter createTokenizerBegin(String str,
						      String delim) {
      return createTokenizerBegin(str, delim, false);
    }

    /** For StringTokenizer compatibility, splits at the default whitespace delimiters. */
    public static StringSplitter createTokenizerBefore(String str) {
      // These are the default delimiters of java.util.StringTokenizer.
      return createTokenizerBefore(str, " \t\n\r\f");
    }

    public static StringSplitter createTokenizerBegin(String str) {
      return createTokenizerBegin(str, " \t\n\r\f");
    }

    /**
     * Collects from the current token onward and consumes the splitter. A Before splitter is
     * advanced first so its first token is included.
     */
    public List asList() {
      List result = ListHelper.createList();
      if (!hasCurrent()) {
	next();
      }
      while (hasCurrent()) {
	result.add(current());
	next();
      }
      return result;
    } // asList
    
    /** Checks whether another token is left in the string. */
    public boolean hasMoreTokens() {
	// In merge mode only a remaining non-delimiter character can form a token, so trailing
	// delimiters report false.
	if (_mergeDelims) {
	    for (int i = _curPos; i < _str.length(); i++) {
		if (!isDelimiter(i)) {
		  return true;
		}
	    }

	    return false;
	}
	// non-merge case
	else if (_hasEmptyPostToken) {
	  return true;
	} 
	return (_curPos < _str.length());
    }

    public String nextToken() {
      // Once finished, every later call returns null without changing the index.
      if (_isFinished) {
	return null;
      }
      try {
	String result = _nextToken();
	_curElement = result;
	_curIndex++;
	return result;
      }
      catch (NoSuchElementException e) {
	// The end of the string is signalled by the exception from checkEnd and turned into a null
	// result here.
	_isFinished = true;
	_curElement = null;
	return null;
      }
    }

    /**
     * Returns the next token in this splitter's string. First, the set
     * of characters considered to be delimiters by this
     * splitter is changed to be the characters
     * in the string <code>delims</code>. Then the next token in the string
     * after the current position is returned. The current position is advanced
     * beyond the recognized token. The new delimiter set remains the default
     * after this call.
     * 
     * @param delims the new delimiters.
     * @return the next token, after switching to the new delimiter set, or
     *         <code>null</code> if there are no more tokens.
     */
    public String nextToken(String delims) {
      setDelims(delims);
           return nextToken();
    }

    public boolean hasMoreElements() {
       return hasMoreTokens();
    }

    public Object nextElement() {
        return nextToken();
    }

  public boolean hasCurrent() {
    return _curElement != null;
  }
  
  /**
   * Advances n tokens and returns the last one; for n less than 1 it still advances once.
   */
  public Object next(int n) {
    for (int i = 0; i < n - 1; i++) {
      nextElement();
    }
    return nextElement();
  }
  
  public boolean replace(Object obj) {
    throw new UnsupportedOperationException("StringSplitter does not allow modifiactions");
  }
  
  public Object current() {
    return _curElement;
  }

  public int currentIndex() {
    return _curIndex;
  }
  
  // set once the end of the string has been reached
  private boolean _isFinished = false;

  public boolean hasNext() {
    return hasMoreElements();
  }

  public Object next() {
    return nextElement();
  }

  public void remove() {
    throw new UnsupportedOperationException("StringSplitter does not allow modifiactions");
  }

  // **********************************************************************
  
  private void setDelims(String delims) {
    // _maxDelim only grows, so after switching to lower delimiters it stays a looser bound.
    // isDelimiter still compares against each delimiter, so results are unaffected.
    _delims = delims;
    for (int i = 0; i < delims.length(); i++) {
      if (delims.charAt(i) > _maxDelim) {
	_maxDelim = delims.charAt(i);
      }
    }
  }

  /**
   * Non-merge traces: ",a" gives "" then "a"; "a,,b" gives "a", "", "b"; "a," gives "a" then "";
   * "," gives "" then "". An empty string gives no token at all.
   */
  private String _nextToken() {
    // in non-merge mode a leading delimiter yields an empty first token
    if ((!_mergeDelims) &&
	_preFirst && // not yet the first token
	_curPos < _str.length() &&
	isDelimiter()) { // in this case, empty token (until delim)

	// set latch for next()
	_preFirst = false;
	return "";
    }
    _preFirst = false;

	// In non-merge mode exactly one delimiter is skipped. A second adjacent delimiter therefore
	// ends the next token at once and yields an empty string.
	swallowDelimiters();
	// A delimiter that was the last character leaves one pending empty token, returned here before
	// the end check.
	if (_hasEmptyPostToken) {
	    _hasEmptyPostToken = false;
	    return "";
	}
	checkEnd(); // throws NoSuchElementException at the end of the string

	int start = _curPos;
	return _str.substring(start, endOfToken());
    }

    private void swallowDelimiters() {
      if (_curPos >= _str.length()) {
	return;
      }
      if (isDelimiter()) {
	if (_curPos < _str.length()) {
	  _curPos += 1;
	}
	if ((_curPos == _str.length()) && (!_mergeDelims)) {
	  _hasEmptyPostToken = true;
	}
      }
      if (!_mergeDelims) {
	return;
      }
      while (_curPos < _str.length() && isDelimiter()) {
	_curPos += 1;
      }
    }

    private int endOfToken() {
      while ((_curPos < _str.length()) && (!isDelimiter())) {
	_curPos++;
      }
      return _curPos;
    }

    private void checkEnd() {
	if (_curPos >= _str.length()) {
	    throw new NoSuchElementException();
	}
    }

    private boolean isDelimiter() {
	return isDelimiter(_curPos);
    }

    private boolean isDelimiter(int pos) {
      char curChar = _str.charAt(pos);
      // Characters above the largest delimiter cannot match, which skips the scan for most
      // characters.
      if (curChar > _maxDelim) {
	return false;
      }
      for (int i = 0; i < _delims.length(); i++) {
	if (curChar == _delims.charAt(i)) {
	  return true;
	}
      }
      return false;
    }

} // StringSplitter
