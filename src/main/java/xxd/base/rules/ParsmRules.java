package xxd.base.rules;

/**
 * ParsmRules
 * 解析参数
 */
public interface ParsmRules {

    // 格式化参数
    Object formatParams();
}
