<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:adf-web-controls" prefix="a" %>
<html>
<head><title>Map</title></head>
<body>
<f:view>
  <h:form id="mapForm">
    <a:context id="ctx" value="#{mapContext}">
      <a:map id="map1" width="600" height="400"/>
      <a:overview id="overview1" mapId="map1" width="150" height="150"/>
      <a:toolbar id="toolbar1" mapId="map1">
        <a:tool id="zoomOut" clientAction="EsriMapRectangle" serverAction="com.esri.adf.web.faces.event.ZoomOutToolAction"/>
        <a:button id="zoomOutButton" mapId="map1" clientAction="EsriMapRectangle" serverAction="#{zoomOut.execute}"/>
        <a:button id="editSelect" mapId="map1" clientAction="EsriMapRectangle" serverAction="#{mapContext.attributes.editor.select}"/>
        <a:button id="editAddPoint" mapId="map1" clientAction="EsriMapPoint" serverAction="#{mapContext.attributes.editor.addPoint}"/>
        <a:button id="editMove" mapId="map1" clientAction="EsriMapLine" serverAction="#{mapContext.attributes.editor.move}"/>
      </a:toolbar>
      <a:toc id="toc1" mapId="map1" value="#{mapContext.attributes.toc}"/>
      <a:task id="task1" mapId="map1" value="#{mapContext.attributes.geocodeTask}"/>
      <a:task id="queryTask1" mapId="map1" value="#{mapContext.attributes.queryTask}" taskInfo="#{mapContext.attributes.queryTask.taskInfo}"/>
      <a:task id="searchTask1" mapId="map1" value="#{mapContext.attributes.searchTask}" taskInfo="#{mapContext.attributes.searchTask.taskInfo}"/>
    </a:context>
  </h:form>
</f:view>
</body>
</html>
