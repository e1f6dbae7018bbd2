/*
 * Wraps the home tab's server calls: each method builds request parameters, often just the user's
 * card number, nests them under a "bean" key, calls a named service on the base URL and reports
 * through a small callback interface. A reply counts as a success only when its resultstate is 1;
 * other states and transport errors go to onError. Four methods first give their callback whatever
 * is cached under the service name and overwrite that cache after a good reply, so their onSuccess
 * can fire twice, cached data first. callService listeners get a Throwable on error, callService2
 * listeners a ResultType.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

public class HomeGetDataHelper {
    /**
     * 获取批次培训切换数据
     * */
    public static void getBatchbuydata(final BatchbuyResult callback) {

        // The cached array is delivered before the request is sent, so the caller can render at
        // once; the fresh array arrives later through the same onSuccess.
        final EntityBean[] cache = CacheUtils.getCacheFirstData("bbt_course_allCoursePay");
        if (callback != null) {
            callback.onSuccess(cache);
        }

        // The service expects its parameters wrapped in an outer bean under the key "bean"; state
        // is sent as 0 along with the card number.
        EntityBean bean = new EntityBean();
        bean.set("state", 0);
        // The card number is read from the UserInfor singleton at call time, so it reflects
        // whichever user is current at that moment.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_allCoursePay", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // The cast unboxes the stored value, so a missing or non-integer resultstate
                    // throws, and the catch below routes that to onError.
                    int value = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (value == 1) {

                        // The course array sits one level down, under result.allcourse; a missing
                        // result bean throws and ends in onError.
                        EntityBean result1 = bean.getBean("result");
                        final EntityBean[] allcourses = result1.getBeans("allcourse");
                        // The cache is rewritten before the callback runs, so the next call starts
                        // from this reply.
                        CacheUtils.cacheFirstData("bbt_course_allCoursePay", allcourses);
                        if (callback != null) {
                            callback.onSuccess(allcourses);
                        }
                    } else {
                        callback.onError();
                    }

                } catch (Exception e) {
                    // Also catches exceptions thrown inside callback.onSuccess, so a consumer that
                    // fails gets onError after its success call.
                    e.printStackTrace();
                    callback.onError();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // Transport failures reach onError only when a callback was supplied.
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });
    }

    /**
     * 最近观看
     */
    public static void getRecentlyCourse(final RecentlyCourseResult callBack) {
        // Follows the same cache-first flow as getBatchbuydata, but reads the array straight from
        // the top-level result key and has no exception handling.
        final EntityBean[] caches = CacheUtils.getCacheFirstData("by_RecentlyCourse");
        if (callBack != null) {
            callBack.onSuccess(caches);
        }
        EntityBean bean = new EntityBean();
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        // callService2 reports failures as a ResultType instead of a Throwable; otherwise the
        // handling is the same.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "by_RecentlyCourse", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                String resultdesc = entityBean.getString("resultdesc");
                Integer resultstate = entityBean.getInt("resultstate");
                if (resultstate == 1) {
                    final EntityBean[] resultBeans = entityBean.getBeans("result");
                    // The array goes to the cache even when it is null, but only a non-null array
                    // reaches the callback, so a successful reply without a result calls neither
                    // onSuccess nor onError.
                    CacheUtils.cacheFirstData("by_RecentlyCourse", resultBeans);
                    if (resultBeans != null) {
                        callBack.onSuccess(resultBeans);
                    }
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    /**
     * Package-private callback for getRecentlyCourse; it receives the cached array and later the
     * fresh one.
     */
    interface RecentlyCourseResult {
        void onSuccess(EntityBean[] data);

        void onError();
    }

    /**
     * 热点课程推荐
     */
    public static void getRecommendCourse(final RecommendCourseResult callBack) {
        // Has the same flow as getRecentlyCourse and differs only in the service name, which is
        // also the cache key.
        final EntityBean[] caches = CacheUtils.getCacheFirstData("by_RecommendCourse");
        if (callBack != null) {
            callBack.onSuccess(caches);
        }
        EntityBean bean = new EntityBean();
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "by_RecommendCourse", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                String resultdesc = entityBean.getString("resultdesc");
                Integer resultstate = entityBean.getInt("resultstate");
                if (resultstate == 1) {
                    final EntityBean[] resultBeans = entityBean.getBeans("result");
                    CacheUtils.cacheFirstData("by_RecommendCourse", resultBeans);
                    if (resultBeans != null) {
                        callBack.onSuccess(resultBeans);
                    }
                } else {
                    callBack.onError();
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    /**
     * Has the same shape as RecentlyCourseResult but is a separate type used by
     * getRecommendCourse.
     */
    interface RecommendCourseResult {
        void onSuccess(EntityBean[] data);

        void onError();
    }

    /**
     * 轮播课堂列表
     */
    public static void getRotationDynamics(final RotationDynamicsResult callBack) {
        // Uses no cache: the callback fires only after the server replies, and it gets the single
        // result bean rather than an array.
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_rotation_dynamics", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                String resultdesc = entityBean.getString("resultdesc");
                Integer resultstate = entityBean.getInt("resultstate");
                if (resultstate == 1) {
                    EntityBean result1 = entityBean.getBean("result");
                    // A successful reply without a result bean produces no callback at all.
                    if (result1 != null) {
                        callBack.onSuccess(result1);
                    }
                } else {
                    callBack.onError();
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    /**
     * Receives one bean, not an array, because the rotation service returns a single result
     * object.
     */
    interface RotationDynamicsResult {
        void onSuccess(EntityBean bean);

        void onError();
    }

    /**
     * 获取免费课程
     * */
    public static void getFreeCourse(final BatchbuyResult callback) {

        // Cache-first like getBatchbuydata, with the service name as the cache key.
        final EntityBean[] cache = CacheUtils.getCacheFirstData("course_sfreeCourses");
        if (callback != null) {
            callback.onSuccess(cache);
        }

        EntityBean bean = new EntityBean();
        // Requests the first page of at most nine free courses, with the paging values sent as
        // strings.
        bean.set("pagesize", "9");
        bean.set("pagenum", "1");
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "course_sfreeCourses", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int value = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (value == 1) {

                        // Courses are nested as result.result here, unlike the recent and
                        // recommended lists, which read result directly.
                        EntityBean result1 = bean.getBean("result");
                        final EntityBean[] results = result1.getBeans("result");
                        CacheUtils.cacheFirstData("course_sfreeCourses", results);
                        if (callback != null) {
                            callback.onSuccess(results);
                        }
                    } else {
                        callback.onError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });
    }

    /**
     * 获取继续培训
     */
    public static void getTrainData(final BatchbuyResult callback) {
        // Sends no cached data to the callback first, though a good reply is still written to the
        // cache under the service name.
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "course_sAuthenticationCourses", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int value = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (value == 1) {
                        // The array is read from the top-level result, not from inside a result
                        // bean.
                        final EntityBean[] results = bean.getBeans("result");
                        CacheUtils.cacheFirstData("course_sAuthenticationCourses", results);
                        if (callback != null) {
                            callback.onSuccess(results);
                            PrintLog.e("HomeGetData","results=:"+results);
                        }
                    } else {
                        callback.onError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });
    }

    /**
     * 获取继续培训无网络缓存切换数据
     * */
    public static void getTrainNullData(final TrainCallback callback) {

        // Uses callService2 inside a try/catch, and neither reads nor writes the cache.
        EntityBean bean = new EntityBean();
        bean.set("assortmenttype", "");
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("areaid", "");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_course_sRzTrainPlanBeans", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // Cast failures or a missing resultstate are caught below and reported as
                    // onError.
                    int value = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (value == 1) {

                        // Unlike the list calls, the result bean is passed to onSuccess even when
                        // it is null.
                        EntityBean entityBean = bean.getBean("result");
                        if (callback != null) {
                            callback.onSuccess(entityBean);
                        }
                    } else {
                        callback.onError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });
    }

    /**
     * Used only by getTrainNullData, which delivers one bean rather than an array.
     */
    public interface TrainCallback {
        void onSuccess(EntityBean data);

        void onError();
    }

    /**
     * Shared by getBatchbuydata, getFreeCourse and getTrainData; the first two may call onSuccess
     * twice, with cached data first.
     */
    public interface BatchbuyResult {
        void onSuccess(EntityBean[] data);

        void onError();
    }

    /**
     * 获取HRA数据
     * */
    public static void getHraData(final HraResult hracallback) {
        // The callback must be non-null, because every path here calls it without a check.
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getVipInfo", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    Integer resultstate = bean.getInt("resultstate");
                    if (resultstate == 1) {
                        EntityBean result1 = bean.getBean("result");
                        // A harisfree of 0 maps to false and any other value maps to true, so 1
                        // and 2 both report true; a missing result bean throws and is reported as
                        // onError.
                        int harisfree = result1.getInt("harisfree");
                        if (harisfree == 0) {
                            hracallback.onSuccess(false);
                        } else {
                            hracallback.onSuccess(true);
                        }
                    } else {
                        hracallback.onError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hracallback.onError();
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                hracallback.onError();
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });
    }

    /**
     * Package-private, so only callers in this package can pass one.
     */
    interface HraResult {
        void onSuccess(boolean data);

        void onError();
    }
}
