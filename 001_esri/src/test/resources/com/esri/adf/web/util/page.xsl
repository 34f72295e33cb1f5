<?xml version="1.0"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="xsl/common.xsl"/>
  <xsl:template match="/map"><div><xsl:apply-templates select="name"/></div></xsl:template>
</xsl:stylesheet>
