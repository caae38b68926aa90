<?xml version="1.0" encoding="UTF-8"?>
<!-- Prezentacja w HTML raportu zaangażowania środków (wariant Stargard), wersja 2021-07-01. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:r="v20210701" exclude-result-prefixes="r">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/*">
    <html lang="pl">
      <head><title>Raport zaangażowania środków <xsl:value-of select="r:numer"/></title></head>
      <body>
        <xsl:apply-templates select="r:metryczka"/>
        <h1>Raport zaangażowania środków nr <xsl:value-of select="r:numer"/></h1>
        <p>Data raportu: <xsl:value-of select="r:dataRaportu"/>;
          okres: <xsl:value-of select="r:okresRaportu/r:dataOd"/> – <xsl:value-of select="r:okresRaportu/r:dataDo"/></p>
        <h2>Pozycje za okres</h2>
        <table border="1">
          <tr><th>Za miesiąc</th><th>Typ pozycji</th><th>Liczba świadczeń</th><th>Liczba osób z rodziny</th><th>Kwota</th></tr>
          <xsl:for-each select="r:pozycjeRaportuZaOkres/r:pozycje">
            <tr><td><xsl:value-of select="../r:zaMiesiac"/></td><xsl:call-template name="pozycja"/></tr>
          </xsl:for-each>
        </table>
        <h2>Podsumowania miesięcy</h2>
        <table border="1">
          <tr><th>Za miesiąc</th><th>Typ pozycji</th><th>Liczba świadczeń</th><th>Liczba osób z rodziny</th><th>Kwota</th></tr>
          <xsl:for-each select="r:podsumowaniaMiesiecy/r:pozycja">
            <tr><td><xsl:value-of select="../r:zaMiesiac"/></td><xsl:call-template name="pozycja"/></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="r:metryczka">
    <p><xsl:value-of select="r:nazwaInstytucji"/><br/>
      <xsl:value-of select="r:pierwszaLiniaAdresu"/><br/>
      <xsl:value-of select="r:drugaLiniaAdresu"/><br/>
      <xsl:value-of select="r:miejscowosc"/>, <xsl:value-of select="r:dataWydruku"/></p>
  </xsl:template>

  <xsl:template name="pozycja">
    <td><xsl:value-of select="r:typPozycji"/></td>
    <td><xsl:value-of select="r:liczbaSwiadczen"/></td>
    <td><xsl:value-of select="r:liczbaOsobZRodziny"/></td>
    <td><xsl:value-of select="r:kwotaPozycji"/></td>
  </xsl:template>
</xsl:stylesheet>
