/*
 * Checks that a string is a positive amount. It may have at most one dot. The parts before and
 * after the dot must parse as non-negative ints, the fraction may have at most two digits, and
 * zero is refused.
 */
package com.alipay.wireless.Validation;

import com.alipay.wireless.util.StringUtil;

public final class ValifyMoney
  implements IValidation<String>
{
  public boolean valify(String data)
  {
    boolean ret = false;
    if (StringUtil.isEmpty(data)) {
      return false;
    }
    int pointStart = data.indexOf(".");
    int pointEnd = data.lastIndexOf(".");
    if (pointStart != pointEnd) {
      return false;
    }
    String[] money = new String[2];
    // A leading dot such as ".5" gives pointEnd 0, so the whole string is parsed as an int and
    // fails. A trailing dot such as "12." is read as 12.00.
    if (pointEnd > 0)
    {
      money[0] = data.substring(0, pointEnd);
      money[1] = data.substring(pointEnd + 1);
      if (StringUtil.isEmpty(money[1])) {
        money[1] = "00";
      }
    }
    else
    {
      money[0] = data;
      money[1] = "00";
    }
    try
    {
      int[] num = new int[2];
      num[0] = Integer.valueOf(money[0]).intValue();
      num[1] = Integer.valueOf(money[1]).intValue();

      // Examples: "0.00" is refused as zero, "1.234" for length, and "3.5" passes.
      if ((money[1].length() > 2) || (num[0] < 0) || 
        (num[1] < 0) || ((num[0] == 0) && (num[1] == 0)))
      {
        ret = false;
      }
      else
      {
        if (num[1] > 99) {
          return false;
        }
        ret = true;
      }
      return ret;
    }
    catch (Exception e)
    {
    }
    // A part that is not an int, such as "abc" or one that overflows, ends here as false.
    return false;
  }
}
