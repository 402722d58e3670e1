/*
 * Accepts a string only when it is non-empty and StringUtil.isChinese approves it.
 */
package com.alipay.wireless.Validation;

import com.alipay.wireless.util.StringUtil;

public final class ValifyChineseChars
  implements IValidation<String>
{
  public boolean valify(String data)
  {
    if (StringUtil.isEmpty(data)) {
      return false;
    }
    return StringUtil.isChinese(data);
  }
}
