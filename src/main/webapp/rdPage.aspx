<%@ Page Inherits="brateBex.rdPage" %>
