package xxd.base.utils.net;

import xxd.base.entity.RequestVo;

/**
 * OnRequestPre
 * 请求服务之前
 */
public interface OnRequestPre {

    /**
     * 请求服务器之前
     * @param reqVo
     * @return
     */
    RequestVo onRequestPre(RequestVo reqVo);
}
