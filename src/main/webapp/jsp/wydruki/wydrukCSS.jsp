<%@ page contentType="text/css; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%--
  Arkusz stylów wydruków: rodzaj czcionki (0 bezszeryfowa, 1 szeryfowa, 2 o stałej szerokości), rozmiar (pt; 0 = 10) i grubość obramowania (px).
--%><c:set var="rozmiar" value="${actionBean.rozmiarCzcionki > 0 ? actionBean.rozmiarCzcionki : 10}"/>
body { font-family: <c:choose><c:when test="${actionBean.rodzajCzcionki == 1}">"Times New Roman", serif</c:when><c:when test="${actionBean.rodzajCzcionki == 2}">"Courier New", monospace</c:when><c:otherwise>Arial, sans-serif</c:otherwise></c:choose>; font-size: ${rozmiar}pt; }
table.wydruk { border-collapse: collapse; width: 100%; }
table.wydruk td, table.wydruk th { border: ${actionBean.rozmiarObramowania}px solid black; padding: 2px 4px; }
.naglowek, .stopka, .podsumowanie { margin: 0.5em 0; }
@media print { .menu { display: none; } }
