package xxd.base.utils.net;

import xxd.base.entity.RequestVo;

/**
 * CallbackRules
 * 检查数据
 */
public interface CallbackRules {
    // 检查结果的代码
    int checkResult(RequestVo vo);
}
