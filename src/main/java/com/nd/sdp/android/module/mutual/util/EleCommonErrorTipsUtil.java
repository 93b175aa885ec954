/*
 * Converts any throwable into an ErrorEntry: server errors keep their own entry, NetErrorException
 * becomes code 400 with its message, other throwables get code -1, and null input or a failure
 * while converting gets code -2.
 */
package com.nd.sdp.android.module.mutual.util;

import com.nd.sdp.android.module.mutual.manager.base.ErrorEntry;
import com.nd.sdp.android.module.mutual.manager.base.InternalServerException;
import com.nd.sdp.android.module.mutual.manager.base.NetErrorException;

public class EleCommonErrorTipsUtil {
	public static ErrorEntry GetBizError(Throwable throwable)
	{
		ErrorEntry error=null;
		if (throwable!=null) {

			try{
				if (throwable instanceof InternalServerException){
					//如果是后端内部错误
					error=((InternalServerException) throwable).getErrorEntry();
				}
				else
				{
					if(throwable instanceof NetErrorException){
						//网络请求错误
						error=new ErrorEntry();
						error.setCode(((NetErrorException) throwable).getCode());
					}
					else{
						//其他错误
						error=new ErrorEntry();
						error.setCode(-1);
					}

					error.setMessage(throwable.getMessage());
				}

			}catch(Exception ex)
			{
				ex.printStackTrace();

				error=new ErrorEntry();
				error.setCode(-2);
				error.setMessage(ex.getMessage());
			}
			finally{
				if(error==null)
				{
					error=new ErrorEntry();
					error.setCode(-2);
					error.setMessage("throwable is null");
				}
				return error;
			}
		}
		else{
			if(error==null)
			{
				error=new ErrorEntry();
				error.setCode(-2);
				error.setMessage("throwable is null");
			}
			return error;
		}

	}

}
