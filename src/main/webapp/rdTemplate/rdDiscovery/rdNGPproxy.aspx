<%@ Page Inherits="brateBex.rdNGPproxy" %>
