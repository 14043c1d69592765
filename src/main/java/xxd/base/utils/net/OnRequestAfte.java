package xxd.base.utils.net;

import xxd.base.entity.RequestVo;

/**
 * OnRequestAfte
 * 请求服务之后
 */
public interface OnRequestAfte {

    /**
     * 请求服务器之后
     * @param reqVo
     * @return
     */
    RequestVo onRequestAfte(RequestVo reqVo);
}
