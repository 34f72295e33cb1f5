package com.esri.adf.web.data.query;

import com.esri.adf.web.data.WebLayerInfo;

import java.util.List;

public interface QueryCriteriaHandler {

  /**
   * Perform a query request using the specified QueryCriteria.
   * @param criteria the QueryCritera to process
   * @param webLayerInfos the list of WebLayerInfoS that can be queried
   * @param handler the initiating/owning WebQuery
   * @param queryFunctionality the specific functionality of the query
   * @return the list of results
   */
  public List<QueryResult> handleCriteria(QueryCriteria criteria, 
										  List<? extends WebLayerInfo> webLayerInfos, 
									      WebQuery handler,
									      QueryFunctionality queryFunctionality);
}
